/*
 * Holds one user account: login name, password, person code, a listen count, a level and a token.
 * Three constructors take progressively fewer values, and whatever is omitted keeps the Java
 * default. Every field has a getter and a setter, and toString prints all six.
 */
package edu.dormeza.project.model.vo;

public class Person {

    private String username;
    private String password;
    private String personCode;

    //人的收听量
    private int personListened;
    //用户的等级，0为普通用户，1为普通管理，2为超级管理
    private int personLevel;

    /**
     * No constructor but the six-argument one sets this, so it is null otherwise until setToken
     * runs.
     */
    private String token;


    public Person() {
    }

    public Person(String username, String password, String personCode, int personListened, int personLevel, String token) {
        this.username = username;
        this.password = password;
        this.personCode = personCode;
        this.personListened = personListened;
        this.personLevel = personLevel;
        this.token = token;
    }

    /**
     * Leaves token null; everything else is set from the arguments.
     */
    public Person(String username, String password, String personCode, int personListened, int personLevel) {
        this.username = username;
        this.password = password;
        this.personCode = personCode;
        this.personListened = personListened;
        this.personLevel = personLevel;
    }

    /**
     * Omits the level, so personLevel stays 0, which the field comment reads as an ordinary user;
     * for example new Person(u, p, c, 5) gives level 0 and token null.
     */
    public Person(String username, String password, String personCode, int personListened) {
        this.username = username;
        this.password = password;
        this.personCode = personCode;
        this.personListened = personListened;
    }

    @Override
    public String toString() {
        return "Person{" +
                "username='" + username + '\'' +
                ", password='" + password + '\'' +
                ", personCode='" + personCode + '\'' +
                ", personListened=" + personListened +
                ", personLevel=" + personLevel +
                ", token='" + token + '\'' +
                '}';
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPersonCode(String personCode) {
        this.personCode = personCode;
    }

    /**
     * Overwrites the count outright; nothing here adds to it or checks that it stays non-negative.
     */
    public void setPersonListened(int personListened) {
        this.personListened = personListened;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getPersonCode() {
        return personCode;
    }

    public int getPersonListened() {
        return personListened;
    }

    public int getPersonLevel() {
        return personLevel;
    }

    public void setPersonLevel(int personLevel) {
        this.personLevel = personLevel;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
