/*
 * MyBatis mapper that the services get from a session manager; each method takes a personCode or
 * nothing and returns a list of value objects.
 */
package edu.dormeza.project.model.mapper;

import edu.dormeza.project.model.vo.CloudList;
import edu.dormeza.project.model.vo.Indent;
import edu.dormeza.project.model.vo.Person;
import edu.dormeza.project.model.vo.Song;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public interface ListMapper {

    List<Song> mySong(String personCode);

    List<Indent> showMyIndentList(String personCode);

    List<Indent> showAllAdminIndents();

    List<Person> showAllAdminUsers();

    List<CloudList> showMyCloudList(String personCode);
}
