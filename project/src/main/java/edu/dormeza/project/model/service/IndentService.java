/*
 * Serves Indent lists and deletions. The per-user list comes from a ListMapper built in the
 * constructor. Deletion goes through the PersonDao that Spring injects after construction, so both
 * are in place only once the bean is fully built.
 */
package edu.dormeza.project.model.service;

import edu.dormeza.project.model.dao.PersonDao;
import edu.dormeza.project.model.mapper.ListMapper;
import edu.dormeza.project.model.vo.Indent;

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

@Service
public class IndentService {
    private ListMapper myList;
    @Autowired
    private PersonDao personDao;

    /**
     * Makes a MyBatis session manager from mybatis.xml at construction; it opens and closes a
     * session for each call, so concurrent requests share none. If the file cannot be read, myList
     * stays null.
     */
    public IndentService() {
        try {
            InputStream stream = Resources.getResourceAsStream("mybatis.xml");
            SqlSessionFactory factory = new SqlSessionFactoryBuilder().build(stream);
            SqlSession session = SqlSessionManager.newInstance(factory);
            myList = session.getMapper(ListMapper.class);

        } catch (IOException e) {
            e.printStackTrace();
            System.out.println();
        }

    }

    /**
     * An empty result gets one placeholder Indent made with "isNull", so callers never receive an
     * empty list; the placeholder is added to the list the mapper returned.
     */
    public List<Indent> showMyIndentList(String personCode) {
        List<Indent> myIndentList = myList.showMyIndentList(personCode);
        if (myIndentList.isEmpty()) {
            Indent i = new Indent("isNull");
            myIndentList.add(i);
        }
        return myIndentList;
    }

    /**
     * Passes both values to PersonDao unchanged and returns its result.
     */
    public int delThisIndent(String adminListPersonCode, String id) {
        int ret = 0;
        ret = personDao.delThisIndent(adminListPersonCode, id);
        return ret;
    }
}
