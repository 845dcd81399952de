/*
 * A plain holder for one row of songlist, copied field by field into the search and list pages.
 * The id is text, and orderby is the only number.
 */
package edu.dormeza.project.model.vo;

/**
 * One row of songlist. orderby is the sort key of the searches, lowest first.
 */
public class Song {
    /**
     * The id is stored as text, for example "1003", and the pages compare it as a string.
     */
    private String id;
    private String name;
    private String singer;
    /**
     * This is the sort key; for imported songs it is the number the song table supplies (42 in the
     * tests).
     */
    private int orderby;

    public Song() {
    }

    @Override
    public String toString() {
        return "Song{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", singer='" + singer + '\'' +
                ", orderby=" + orderby +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public int getOrderby() {
        return orderby;
    }

    public void setOrderby(int orderby) {
        this.orderby = orderby;
    }
}
