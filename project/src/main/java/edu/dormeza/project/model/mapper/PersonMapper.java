package edu.dormeza.project.model.mapper;

import org.springframework.stereotype.Component;

@Component
public interface PersonMapper {
    /**
     * Maps a username to a String; PersonService.selUser compares that result with its input.
     */
    public String selUser(String username);
}
