package edu.dormeza.project.model.vo;

/**
 * One row of asktime: a page load time range, named by ackTime, and how many loads fell in it.
 */
public class AckTime {
    private int id;
    private String ackTime;
    private int num;

    public AckTime() {
    }

    @Override
    public String toString() {
        return "AckTime{" +
                "id=" + id +
                ", ackTime='" + ackTime + '\'' +
                ", num=" + num +
                '}';
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAckTime() {
        return ackTime;
    }

    public void setAckTime(String ackTime) {
        this.ackTime = ackTime;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
