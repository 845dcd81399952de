/*
 * Holds one cloud-list entry as four strings: a person code plus a file name, a music URL and a
 * URL status. Each constructor fills a different subset and leaves the rest null, and toString
 * prints all four.
 */
package edu.dormeza.project.model.vo;

public class CloudList {
    private String personCode;
    private String musicUrlStatus;
    private String fileName;
    private String musicUrl;

    /**
     * Fills only the person code; the other three fields stay null until a setter is called.
     */
    public CloudList(String personCode){
        this.personCode = personCode;
    }

    /**
     * Leaves musicUrlStatus null, so callers that need a status must use the four-argument form or
     * setMusicUrlStatus.
     */
    public CloudList(String personCode, String fileName, String musicUrl) {
        this.personCode = personCode;
        this.fileName = fileName;
        this.musicUrl = musicUrl;
    }

    public CloudList(String personCode, String musicUrlStatus, String fileName, String musicUrl) {
        this.personCode = personCode;
        this.musicUrlStatus = musicUrlStatus;
        this.fileName = fileName;
        this.musicUrl = musicUrl;
    }

    public CloudList() {
    }

    public String getPersonCode() {
        return personCode;
    }

    public void setPersonCode(String personCode) {
        this.personCode = personCode;
    }

    public String getMusicUrlStatus() {
        return musicUrlStatus;
    }

    public void setMusicUrlStatus(String musicUrlStatus) {
        this.musicUrlStatus = musicUrlStatus;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so an unset field prints as 'null'.
        return "CloudList{" +
                "personCode='" + personCode + '\'' +
                ", musicUrlStatus='" + musicUrlStatus + '\'' +
                ", fileName='" + fileName + '\'' +
                ", musicUrl='" + musicUrl + '\'' +
                '}';
    }
}
