/*
 * Business layer for users and site statistics: logins and lookups of users and admins,
 * registration, levels from listen counts, purchases, admin lists, and stored counters for
 * AckTime, IP addresses, provinces, a line count, sessions, tokens and profile pictures. Most
 * methods pass straight through to PersonDao. The two admin lists and selUser go through the
 * MyBatis mappers instead. The IP, province and picture methods first read a stored value, then
 * insert when it is an empty string and update otherwise.
 */
package edu.dormeza.project.model.service;

import edu.dormeza.project.model.dao.PersonDao;
import edu.dormeza.project.model.mapper.ListMapper;
import edu.dormeza.project.model.mapper.PersonMapper;
import edu.dormeza.project.model.vo.AckTime;
import edu.dormeza.project.model.vo.Indent;
import edu.dormeza.project.model.vo.Person;
import edu.dormeza.project.model.vo.ProvinceAdd;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.ibatis.io.Resources;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;
import org.apache.ibatis.session.SqlSessionManager;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * personDao is injected by Spring after the constructor has run. myList comes from the MyBatis
 * session manager made in the constructor, which opens and closes a session for each call.
 */
@Service
public class PersonService {
    @Autowired
    private PersonDao personDao;
    private ListMapper myList;
    private PersonMapper personMapper;

    public PersonService() {
        try {
            InputStream stream = Resources.getResourceAsStream("mybatis.xml");
            SqlSessionFactory factory = new SqlSessionFactoryBuilder().build(stream);
            SqlSession session = SqlSessionManager.newInstance(factory);
            myList = session.getMapper(ListMapper.class);
            personMapper = session.getMapper(PersonMapper.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the DAO's match, or null when it finds none; the branch passes the value on
     * unchanged.
     */
    public Person login(String username, String token) {
        Person per = personDao.selectByNameAndToken(username, token);
        System.out.println("personService.ret--" + per);
        if (per != null) {
            return per;
        } else {
            return null;
        }
    }

    /**
     * A name that is not stored gives the new, empty Person, not null.
     */
    public Person selUserByName(String username) {
        Person person = new Person();
        Person found = personDao.selectByName(username);
        return found != null ? found : person;
    }

    /**
     * Same as selUserByName but looks among admins; a miss gives an empty Person, not null.
     */
    public Person selUserByAdminName(String username) {
        Person person = new Person();
        Person found = personDao.selectByAdminName(username);
        return found != null ? found : person;
    }

    public Person adminLogin(String username, String token) {
        Person per = personDao.selectByNameAndTokenAdmin(username, token);
        if (per != null) {
            return per;
        } else {
            return null;
        }
    }

    /**
     * True when the person is a stored administrator with this name and token.
     */
    public boolean isAdmin(Person person) {
        return person != null && adminLogin(person.getUsername(), person.getToken()) != null;
    }

    /**
     * Maps listen counts to levels: 0–100 gives "1", 101–800 "2", 801–1600 "3", 1601–2400 "4",
     * 2401–3200 "5". A negative count or one above 3200 matches no band and keeps the default "1";
     * e.g. 900 gives "3" and 5000 gives "1".
     */
    public String getLevel(Person person) {
        String level = "1";
        if (person.getPersonListened() >= 0 && person.getPersonListened() <= 100) {
            level = "1";
        } else if (person.getPersonListened() > 100 && person.getPersonListened() <= 800) {
            level = "2";
        } else if (person.getPersonListened() > 800 && person.getPersonListened() <= 1600) {
            level = "3";
        } else if (person.getPersonListened() > 1600 && person.getPersonListened() <= 2400) {
            level = "4";
        } else if (person.getPersonListened() > 2400 && person.getPersonListened() <= 3200) {
            level = "5";
        }
        return level;
    }

    public void regist(Person person) {
        personDao.insert(person);
    }

    /**
     * True only when the mapper returns exactly the given username; an unknown name gives null there.
     */
    public boolean selUser(String username) {
        // username must not be null, since equals is called on it.
        String returnUsername = personMapper.selUser(username);
        boolean flag;
        if (!username.equals(returnUsername)) {
            flag = false;
        } else {
            flag = true;
        }
        return flag;
    }

    public int buySong(String id, String personCode) {
        int ret = personDao.buySong(id, personCode);
        return ret;
    }

    public List<Indent> showAllAdminIndent() {
        // Unlike IndentService.showMyIndentList, no placeholder is added, so an empty list comes
        // back empty.
        List<Indent> indents = myList.showAllAdminIndents();
        return indents;
    }

    public List<Person> showAllAdminUser() {
        List<Person> users = myList.showAllAdminUsers();
        return users;
    }

    public void insAckTime(String time) {
        // A non-numeric time throws NumberFormatException here, before the DAO is called.
        int t = Integer.parseInt(time);
        int ret = personDao.insAckTime(t);
        System.out.println(t);
        System.out.println(ret);

    }

    public List<AckTime> getAckTime() {
        List<AckTime> list = personDao.getAckTime();
        System.out.println("AckList--" + list);
        return list;
    }

    /**
     * Depends on the lookup returning an empty string, not null, for an unknown IP: "" inserts a
     * new entry, and any other value updates the existing one.
     */
    public void insIpAdd(String cip) {
        String getIP = "";
        getIP = personDao.getIpAdd(cip);
        if (getIP.equals("")) {
            personDao.insIpAdd(cip);
        } else if (!getIP.equals("")) {
            personDao.updIpAdd(cip);
        } else {
            System.out.println("这个IP更改的有点问题，详细见PersonService.insIpAdd()");
        }
    }

    public void insProvince(String cid, String cname) {
        String getProvince = "";
        // As in insIpAdd, "" means no stored entry and leads to an insert; anything else leads to
        // an update.
        getProvince = personDao.getProvince(cid, cname);
        System.out.println("查询到：" + getProvince);
        if (getProvince.equals("")) {
            personDao.insProvince(cid, cname);
        } else if (!getProvince.equals("")) {
            personDao.updProvince(cid, cname);
        } else {
            System.out.println("这个Province更改的有点问题，详细见PersonService.insProvince()");
        }
    }

    public void insLineCount() {
        personDao.insLineCount();
    }

    public void remLineCount() {
        personDao.remLineCount();
    }

    public void resetLineCount() {
        personDao.resetLineCount();
    }

    public int readLineCount() {
        return personDao.readLineCount();
    }

    public String getUserSession(String uid) {
        String str = "";
        str = personDao.getUserSession(uid);
        return str;
    }

    public void resetUserSession(String uid) {
        personDao.resetUserSession(uid);
    }

    public void updUserSession(Person loginedPer) {
        personDao.updUserSession(loginedPer);
    }

    public void updUserToken(String personCode, String userToken) {
        personDao.updUserToken(personCode, userToken);
    }

    public String getUserToken(String personCode) {
        String str = "";
        str = personDao.getUserToken(personCode);
        return str;
    }

    public String checkRegistUser(String username) {
        String ret = personDao.checkRegistUser(username);
        return ret;
    }

    public int getTradingCount() {
        int ret = personDao.getTradingCount();
        return ret;
    }

    /**
     * The update is given cname, as the insert is, so its "市" test counts PC or Phone; both cut it
     * to the same two characters, so the existing entry is the one changed.
     */
    public void insProvinceAdd(String cname) {
        String getLikeProvince = "";
        getLikeProvince = personDao.getLikeProvinceAdd(cname);
        System.out.println("查询到：" + getLikeProvince + "/" + cname);
        if (getLikeProvince.equals("")) {
            personDao.insLikeProvinceAdd(cname);
        } else if (!getLikeProvince.equals("")) {
            personDao.updLikeProvinceAdd(cname);
        } else {
            System.out.println("这个Province更改的有点问题，详细见PersonService.insProvince()");
        }
    }

    public List<ProvinceAdd> getProvinceAddEcharts() {
        List<ProvinceAdd> list = personDao.getProvinceAddEcharts();
        return list;
    }

    /**
     * Uses a PersonDao made with new instead of the injected one. It looks up the stored picture
     * by fileName. "" inserts realUrl. A different stored name is replaced by realUrl. A stored
     * name equal to fileName changes nothing. The insert and update paths both leave ret at 1.
     */
    public int updPersonPict(String realUrl, String fileName) {
        String doesExistPict = "";
        PersonDao persondao = new PersonDao();
        int ret = 1;
        doesExistPict = persondao.getPict(fileName);
        System.out.println("查询到PersonPict----upload/DB:::" + realUrl + "/" + doesExistPict);
        if ("".equals(doesExistPict)) {
            persondao.insPersonPict(realUrl);
        } else if (!"".equals(doesExistPict)) {
            if (!fileName.equals(doesExistPict)) {
                persondao.updPersonPict(realUrl, doesExistPict);
            }
        } else {
            ret = 0;
            System.out.println("这个PersonPict更改的有点问题，详细见PersonService.updPersonPict()");
        }
        return ret;
    }

}
