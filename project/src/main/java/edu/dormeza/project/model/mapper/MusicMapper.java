package edu.dormeza.project.model.mapper;

import edu.dormeza.project.model.vo.Person;

import org.springframework.stereotype.Component;

@Component
public interface MusicMapper {
    /**
     * MyBatis lookup that takes a Person and returns a Person.
     */
    Person selectByNameAndPwd(Person person);
}
