/*
 * Carries one order: its key, a playlist number, a song-or-album id, a price, a type flag and an
 * admin person code. Five constructors fill different subsets; any field not passed keeps the Java
 * default, so ints read 0, the price 0.0 and strings null. toString covers every field but the
 * admin code.
 */
package edu.dormeza.project.model.vo;

public class Indent {
    //主键
    private String ordersId;
    //播单ID
    private int playListId;
    //歌曲ID&&专辑ID
    private String id;
    //价格
    private double price;
    //0为单曲 1为专辑
    private int servStatus;
    //管理员code
    private String adminListPersonCode;


    /**
     * Only constructor that sets adminListPersonCode; the others leave it null.
     */
    public Indent(String ordersId, int playListId, String id, double price, int servStatus, String adminListPersonCode) {
        this.ordersId = ordersId;
        this.playListId = playListId;
        this.id = id;
        this.price = price;
        this.servStatus = servStatus;
        this.adminListPersonCode = adminListPersonCode;
    }

    public Indent() {
    }

    /**
     * Sets the key alone, leaving price at 0.0 and servStatus at 0, which the field comment reads
     * as a single song.
     */
    public Indent(String ordersId){
        this.ordersId = ordersId;
    }

    /**
     * Leaves playListId at 0, so a 0 there cannot be told apart from an order built without a
     * playlist.
     */
    public Indent(String ordersId, String id, double price, int servStatus) {
        this.ordersId = ordersId;
        this.id = id;
        this.price = price;
        this.servStatus = servStatus;
    }

    /**
     * Leaves id null, so getId returns null for orders built this way.
     */
    public Indent(String ordersId, int playListId, double price, int servStatus) {
        this.ordersId = ordersId;
        this.playListId = playListId;
        this.price = price;
        this.servStatus = servStatus;
    }

    public Indent(String ordersId, int playListId, String id, double price, int servStatus) {
        this.ordersId = ordersId;
        this.playListId = playListId;
        this.id = id;
        this.price = price;
        this.servStatus = servStatus;
    }

    /**
     * adminListPersonCode is left out of this text, so two orders differing only in that field
     * print the same.
     */
    @Override
    public String toString() {
        return "Indent{" +
                "ordersId='" + ordersId + '\'' +
                ", playListId=" + playListId +
                ", id='" + id + '\'' +
                ", price=" + price +
                ", servStatus=" + servStatus +
                '}';
    }

    public String getOrdersId() {
        return ordersId;
    }

    public void setOrdersId(String ordersId) {
        this.ordersId = ordersId;
    }

    public int getPlayListId() {
        return playListId;
    }

    public void setPlayListId(int playListId) {
        this.playListId = playListId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getServStatus() {
        return servStatus;
    }

    public void setServStatus(int servStatus) {
        this.servStatus = servStatus;
    }

    public String getAdminListPersonCode() {
        return adminListPersonCode;
    }

    public void setAdminListPersonCode(String adminListPersonCode) {
        this.adminListPersonCode = adminListPersonCode;
    }
}
