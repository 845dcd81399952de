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
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class IndentService {
    private ListMapper myList;
    @Autowired
    private PersonDao personDao;

    /**
     * Opens one MyBatis session from mybatis.xml at construction, and every later call uses it. If
     * the file cannot be read, myList stays null.
     */
    public IndentService() {
        try {
            InputStream stream = Resources.getResourceAsStream("mybatis.xml");
            SqlSessionFactory factory = new SqlSessionFactoryBuilder().build(stream);
            SqlSession session = factory.openSession();
            myList = session.getMapper(ListMapper.class);

        } catch (IOException e) {
            e.printStackTrace();
            System.out.println();
        }

    }

    public List<Indent> showMyIndentList(String personCode) {
        List<Indent> myIndentList = myList.showMyIndentList(personCode);
        if (myIndentList.isEmpty()) {
            Indent i = new Indent("isNull");
            myIndentList.add(i);
        }
        return myIndentList;
    }

    /**
     * Passes PersonDao's result through unchanged.
     */
    public int delThisIndent(String adminListPersonCode, String id) {
        int ret = 0;
        ret = personDao.delThisIndent(adminListPersonCode, id);
        return ret;
    }
}
