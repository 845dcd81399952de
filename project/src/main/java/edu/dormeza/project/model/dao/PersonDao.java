/*
 * Gives JDBC access to a music site's user, admin, order, picture and visit-statistics tables.
 * Each method gets its own connection from DBconn, runs one prepared statement and releases it
 * through DBconn.closeDB in a finally block, so no connection or transaction spans two calls.
 * Lookups turn a missing row into null, an empty string or zero. Writes catch SQLException, print
 * it and go on, so a failed write shows only as a zero update count or as no visible effect. The
 * counter tables come in sets: a get method that returns "" when no row exists, an ins method that
 * creates the row with num 1, and an upd method that adds one.
 */
package edu.dormeza.project.model.dao;

import edu.dormeza.project.model.vo.AckTime;
import edu.dormeza.project.model.vo.Person;
import edu.dormeza.project.model.vo.ProvinceAdd;
import edu.dormeza.project.util.DBconn;
import edu.dormeza.project.util.MyMD5Util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * Spring creates this as a bean through the repository stereotype, so one instance and its fields
 * are shared by every caller.
 */
@Repository
public class PersonDao {
    private List<Person> list = new ArrayList<>();
    /**
     * Read only by updUserSession, which uses it to build the session value written to userlist.
     */
    private MyMD5Util myMD5Util = new MyMD5Util();

    /**
     * The user is found by token alone, and the row counts only if its uname equals username. A
     * token with a different name, no row, or any exception all give null, and only the first
     * returned row is checked.
     */
    public Person selectByNameAndToken(String username, String token) {
        String sql = "SELECT * FROM userlist where token = ? ";
        Connection conn = DBconn.getConn();
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            pst = conn.prepareStatement(sql);
            pst.setString(1, token);
            rs = pst.executeQuery();
            if (!rs.next()) {
                return null;
            }
            Person p = new Person();
            System.out.println(rs);
            System.out.println(rs.getString("uname"));
            // The comparison is exact and case-sensitive and runs in Java, not SQL. A null
            // username throws here, and the catch below turns that into null.
            if (username.equals(rs.getString("uname"))) {
                System.out.println();
                p.setUsername(rs.getString("uname"));
                p.setPassword(rs.getString("pwd"));
                p.setPersonCode(rs.getString("personCode"));
                p.setPersonListened(rs.getInt("personListened"));
                p.setToken(rs.getString("token"));
                return p;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The finally block also runs on each early return, so the statement and connection
            // are released on every path.
            DBconn.closeDB(rs, pst, conn);
        }
        return null;
    }

    /**
     * Copies the first userlist row whose uname matches into a Person, including the stored pwd
     * and token. Returns null when no row matches or on any error.
     */
    public Person selectByName(String username) {
        String sql = "SELECT * FROM userlist where uname = ? limit 1 ";
        Connection conn = DBconn.getConn();
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            pst = conn.prepareStatement(sql);
            pst.setString(1, username);
            rs = pst.executeQuery();
            if (!rs.next()) {
                return null;
            }
            Person p = new Person();
            System.out.println(rs);
            p.setUsername(rs.getString("uname"));
            p.setPassword(rs.getString("pwd"));
            p.setPersonCode(rs.getString("personCode"));
            p.setPersonListened(rs.getInt("personListened"));
            p.setToken(rs.getString("token"));
            return p;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            DBconn.closeDB(rs, pst, conn);
        }
    }

    /**
     * Same as selectByName but reads adminlist. It reads the same five columns, so if adminlist
     * lacks one of them, getString throws and the method returns null.
     */
    public Person selectByAdminName(String username) {
        String sql = "SELECT * FROM adminlist where uname = ? limit 1 ";
        Connection conn = DBconn.getConn();
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            pst = conn.prepareStatement(sql);
            pst.setString(1, username);
            rs = pst.executeQuery();
            if (!rs.next()) {
                return null;
            }
            Person p = new Person();
            System.out.println(rs);
            p.setUsername(rs.getString("uname"));
            p.setPassword(rs.getString("pwd"));
            p.setPersonCode(rs.getString("personCode"));
            p.setPersonListened(rs.getInt("personListened"));
            p.setToken(rs.getString("token"));
            return p;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            DBconn.closeDB(rs, pst, conn);
        }
    }

    /**
     * Admin version of selectByNameAndToken. The token picks the row and the name must then match
     * exactly, or the result is null.
     */
    public Person selectByNameAndTokenAdmin(String username, String token) {

        String sql = "SELECT * FROM adminlist where token = ? ";
        Connection conn = DBconn.getConn();
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            pst = conn.prepareStatement(sql);
            pst.setString(1, token);
            rs = pst.executeQuery();
            if (!rs.next()) {
                return null;
            }
            Person p = new Person();
            System.out.println(rs.getString("uname"));
            if (username.equals(rs.getString("uname"))) {
                p.setUsername(rs.getString("uname"));
                p.setPassword(rs.getString("pwd"));
                p.setPersonCode(rs.getString("personCode"));
                p.setPersonListened(rs.getInt("personListened"));
                p.setToken(rs.getString("token"));
                return p;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            DBconn.closeDB(rs, pst, conn);
        }
        return null;
    }

    /**
     * The values bind by position, so this depends on userlist's column order. The first three
     * take the code, name and password, and the other four take the fixed starting values 1, 0, ""
     * and "". A failure is only printed, so the caller cannot tell whether the row was written.
     */
    public void insert(Person person) {
        String sql = "INSERT INTO userlist VALUES (?,?,?,?,?,?,?) ";
        Connection conn = DBconn.getConn();
        PreparedStatement pst = null;
        try {
            pst = conn.prepareStatement(sql);
            pst.setString(1, person.getPersonCode());
            pst.setString(2, person.getUsername());
            pst.setString(3, person.getPassword());
            pst.setInt(4, 1);
            pst.setInt(5, 0);
            pst.setString(6, "");
            pst.setString(7, "");
            pst.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            DBconn.closeDB(null, pst, conn);
        }
    }

    /**
     * Records one purchase with a fixed price of 2.56, a NULL playListId and ServStatus 1. Returns
     * the update count: 1 when the row was written, 0 when the insert failed.
     */
    public int buySong(String id, String personCode) {
        int ret = 0;
        Date date = new Date();
        String sdate = new SimpleDateFormat("yyyyMMdd").format(date);
        // Math.random() is in [0,1), so multiplying by 10000 and truncating gives 0 to 9999, with
        // no zero padding.
        int random = (int) (Math.random() * 10000);
        // The order id joins three parts: the 8-digit date, the epoch milliseconds and the random
        // number. With a 13-digit millisecond count and random 42, the id is 8+13+2 = 23
        // characters. Its length varies from 22 to 25 with the random part.
        String orderId = sdate + String.valueOf(date.getTime()) + String.valueOf(random);
        System.out.println(orderId);
        String sql = "INSERT INTO `music`.`indentlist`(`personCode`, `ordersID`, `playListId`, `id`, `price`, `ServStatus`) VALUES (?, ?, NULL, ?, 2.56, 1);";
        Connection conn = DBconn.getConn();
        PreparedStatement pst = null;
        try {
            pst = conn.prepareStatement(sql);
            pst.setString(1, personCode);
            pst.setString(2, orderId);
            pst.setString(3, id);
            ret = pst.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            DBconn.closeDB(null, pst, conn);
        }
        return ret;
    }

    /**
     * Deletes every order row that matches both personCode and id, so the count can exceed 1 if
     * the same item was bought more than once. Returns 0 when nothing matched or on error.
     */
    public int delThisIndent(String adminListPersonCode, String id) {
        int ret = 0;
        String sql = "delete from `music`.`indentlist` where `personCode` = ? and `id` = ?  ";
        Connection conn = DBconn.getConn();
        PreparedStatement pst = null;
        try {
            pst = conn.prepareStatement(sql);
            pst.setString(1, adminListPersonCode);
            pst.setString(2, id);
            ret = pst.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            DBconn.closeDB(null, pst, conn);
        }
        return ret;
    }

    /**
     * Adds one to num in the asktime row whose id is t and returns the update count. It never
     * creates a row, so an unknown id returns 0.
     */
    public int insAckTime(int t) {
        int ret = 0;
        String sql = "update asktime set num =num + 1 where id=? ";
        Connection conn = DBconn.getConn();
        PreparedStatement pst = null;
        try {
            pst = conn.prepareStatement(sql);
            pst.setInt(1, t);
            ret = pst.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            DBconn.closeDB(null, pst, conn);
        }
        return ret;
    }

    /**
     * Reads every asktime row into a new list. On an error it prints 0 and returns the rows read
     * so far, possibly none. It never returns null.
     */
    public List<AckTime> getAckTime() {
        List<AckTime> ackList = new ArrayList<>();
        String sql = "SELECT * FROM asktime ";
        Connection conn = DBconn.getConn();
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            pst = conn.prepareStatement(sql);
            rs = pst.executeQuery();

            while (rs.next()) {
                AckTime ack = new AckTime();
                ack.setId(rs.getInt("id"));
                ack.setAckTime(rs.getString("AskTime"));
                ack.setNum(rs.getInt("num"));
                ackList.add(ack);
            }
        } catch (Exception e) {
            System.out.println(0);
        } finally {
            DBconn.closeDB(rs, pst, conn);
        }
        return ackList;
    }

    /**
     * Always inserts a new counter row with num 1 and does not check for an existing one. ret is
     * used only for the log line.
     */
    public void insIpAdd(String cip) {
        int ret = 0;
        String sql = "INSERT INTO `music`.`ipaddress`(`IPaddress`, `num`) VALUES (?, 1)";
        Connection conn = DBconn.getConn();
        PreparedStatement pst = null;
        try {
            pst = conn.prepareStatement(sql);
            pst.setString(1, cip);
            ret = pst.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            DBconn.closeDB(null, pst, conn);
        }
        if (ret == 1) {
            System.out.println("CIP-insert-YES");
        }
    }

    /**
     * Selects the address column filtered on that same address, so a non-empty result only shows
     * that a row exists. "" means none was found or the query failed.
     */
    public String getIpAdd(String cip) {
        String sql = "select IPaddress from ipaddress where IPaddress = ? limit 1";
        String ip = "";
        Connection conn = DBconn.getConn();
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            pst = conn.prepareStatement(sql);
            pst.setString(1, cip);
            rs = pst.executeQuery();
            while (rs.next()) {
                ip = rs.getString("IPaddress");
            }
        } catch (Exception e) {
            System.out.println(0);
        } finally {
            DBconn.closeDB(rs, pst, conn);
        }
        return ip;
    }

    /**
     * Adds one to num in every row with this address. The log line prints only when exactly one
     * row changed.
     */
    public void updIpAdd(String cip) {
        int ret = 0;
        String sql = "update ipaddress set num =num + 1 where IPaddress=? ";
        Connection conn = DBconn.getConn();
        PreparedStatement pst = null;
        try {
            pst = conn.prepareStatement(sql);
            pst.setString(1, cip);
            ret = pst.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            DBconn.closeDB(null, pst, conn);
        }
        if (ret == 1) {
            System.out.println("CIP-update-YES");
        }
    }

    /**
     * Both the name and the id must match. Returns the stored name, or "" when there is no match
     * or the query failed.
     */
    public String getProvince(String cid, String cname) {
        String Province = "";
        String sql = "select ProvinceName from Province where ProvinceName = ? and ProvinceId = ? limit 1";
        Connection conn = DBconn.getConn();
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            pst = conn.prepareStatement(sql);
            // The name is bound first and the id second to follow the WHERE clause, which is the
            // reverse of the method's parameter order.
            pst.setString(1, cname);
            pst.setString(2, cid);
            rs = pst.executeQuery();
            while (rs.next()) {
                Province = rs.getString("ProvinceName");
            }
        } catch (Exception e) {
            System.out.println(0);
        } finally {
            DBconn.closeDB(rs, pst, conn);
        }
        return Province;
    }

    /**
     * Creates the province counter row with num 1, with no check for an existing row.
     */
    public void insProvince(String cid, String cname) {
        int ret = 0;
        String sql = "INSERT INTO `music`.`Province`(`ProvinceId`, `ProvinceName`, `num`) VALUES (?, ?, 1);\n";
        Connection conn = DBconn.getConn();
        PreparedStatement pst = null;
        try {
            pst = conn.prepareStatement(sql);
            pst.setString(1, cid);
            pst.setString(2, cname);
            ret = pst.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            DBconn.closeDB(null, pst, conn);
        }

        if (ret == 1) {
            System.out.println("Cid,Province-insert-YES");
        }
    }

    /**
     * Adds one to num only in the row where both id and name match. If there is no such row,
     * nothing changes and nothing is logged.
     */
    public void updProvince(String cid, String cname) {
        int ret = 0;
        String sql = "UPDATE `music`.`Province` set num =num + 1 WHERE `ProvinceId` = ? AND `ProvinceName` = ? ";
        Connection conn = DBconn.getConn();
        PreparedStatement pst = null;
        try {
            pst = conn.prepareStatement(sql);
            pst.setString(1, cid);
            pst.setString(2, cname);
            ret = pst.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            DBconn.closeDB(null, pst, conn);
        }

        if (ret == 1) {
            System.out.println("Cid,Province-update-YES");
        }
    }

    /**
     * Adds one to the single linecount row keyed by the literal "linecount". If that row is
     * missing, the update matches nothing and no row is created.
     */
    public void insLineCount() {
        int ret = 0;
        String sql = "UPDATE `music`.`linecount` set num =num + 1 WHERE `linecount` = ? ";
        Connection conn = DBconn.getConn();
        PreparedStatement pst = null;
        try {
            pst = conn.prepareStatement(sql);
            pst.setString(1, "linecount");
            ret = pst.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            DBconn.closeDB(null, pst, conn);
        }
        if (ret == 1) {
            System.out.println("linecount+1");
        }
    }

    /**
     * Takes one from the same row. The code sets no floor, so whether num may go below zero
     * depends on the column definition.
     */
    public void remLineCount() {
        int ret = 0;
        String sql = "UPDATE `music`.`linecount` set num =num - 1 WHERE `linecount` = ? ";
        Connection conn = DBconn.getConn();
        PreparedStatement pst = null;
        try {
            pst = conn.prepareStatement(sql);
            pst.setString(1, "linecount");
            ret = pst.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            DBconn.closeDB(null, pst, conn);
        }
        if (ret == 1) {
            System.out.println("linecount-1");
        }
    }

    /**
     * Sets the counter to 0 directly, whatever its current value.
     */
    public void resetLineCount() {
        int ret = 0;
        String sql = "UPDATE `music`.`linecount` set num = ? WHERE `linecount` = ? ";
        Connection conn = DBconn.getConn();
        PreparedStatement pst = null;
        try {
            pst = conn.prepareStatement(sql);
            pst.setInt(1, 0);
            pst.setString(2, "linecount");
            ret = pst.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            DBconn.closeDB(null, pst, conn);
        }
        if (ret == 1) {
            System.out.println("linecount-1");
        }
    }

    /**
     * Returns num from the linecount row. It returns 0 both when the row is missing and on error,
     * so 0 alone does not mean the counter is zero.
     */
    public int readLineCount() {
        int ret = 0;
        String sql = "SELECT `num` from `music`.`linecount` where `linecount` = ? limit 1 ";
        Connection conn = DBconn.getConn();
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            pst = conn.prepareStatement(sql);
            pst.setString(1, "linecount");
            rs = pst.executeQuery();

            while (rs.next()) {
                ret = rs.getInt("num");
            }
        } catch (Exception e) {
            System.out.println(0);
        } finally {
            DBconn.closeDB(rs, pst, conn);
        }
        return ret;
    }

    /**
     * Returns the session column for this personcode. It returns "" when no row exists, and null
     * if the column holds SQL NULL, since getString maps SQL NULL to null.
     */
    public String getUserSession(String uid) {
        String session = "";
        String sql = "SELECT `session` from `music`.`userlist` where `personcode` = ? limit 1 ";
        Connection conn = DBconn.getConn();
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            pst = conn.prepareStatement(sql);
            pst.setString(1, uid);
            rs = pst.executeQuery();

            while (rs.next()) {
                session = rs.getString("session");
            }
        } catch (Exception e) {
            System.out.println(0);
        } finally {
            DBconn.closeDB(rs, pst, conn);
        }
        return session;
    }


    /**
     * Clears the session by writing an empty string, so getUserSession then returns "", the same
     * as for an unknown user.
     */
    public void resetUserSession(String uid) {
        int ret = 0;
        String sql = "UPDATE `music`.`userlist` set `session` = ? WHERE `personcode` = ? ";
        Connection conn = DBconn.getConn();
        PreparedStatement pst = null;
        try {
            pst = conn.prepareStatement(sql);
            pst.setString(1, "");
            pst.setString(2, uid);
            ret = pst.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            DBconn.closeDB(null, pst, conn);
        }
        if (ret == 1) {
            System.out.println("personDao.resetUserSession");
        }
    }

    /**
     * The session value comes from myMD5Util.encryptUserSession using the user's name and
     * password. The row is found by personCode, so a Person without a code matches no row and
     * nothing is written.
     */
    public void updUserSession(Person loginedPer) {
        int ret = 0;
        String session = myMD5Util.encryptUserSession(loginedPer.getUsername(), loginedPer.getPassword());
        String sql = "UPDATE `music`.`userlist` set `session` = ? WHERE `personcode` = ? ";
        Connection conn = DBconn.getConn();
        PreparedStatement pst = null;
        try {
            pst = conn.prepareStatement(sql);
            pst.setString(1, session);
            pst.setString(2, loginedPer.getPersonCode());
            ret = pst.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            DBconn.closeDB(null, pst, conn);
        }
        if (ret == 1) {
            System.out.println("personDao.updUserSession");
        }
    }


    /**
     * Overwrites the stored token. From then on, selectByNameAndToken finds this user only by the
     * new value.
     */
    public void updUserToken(String personCode, String userToken) {
        int ret = 0;
        String sql = "UPDATE `music`.`userlist` set `token` = ? WHERE `personcode` = ? ";
        Connection conn = DBconn.getConn();
        PreparedStatement pst = null;
        try {
            pst = conn.prepareStatement(sql);
            pst.setString(1, userToken);
            pst.setString(2, personCode);
            ret = pst.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            DBconn.closeDB(null, pst, conn);
        }
        if (ret == 1) {
            System.out.println("personDao.updUserToken");
        }
    }

    /**
     * Returns the token for this personcode, or "" when no row exists or the query fails.
     */
    public String getUserToken(String personCode) {
        String token = "";
        String sql = "SELECT `token` from `music`.`userlist` where `personcode` = ? limit 1 ";
        Connection conn = DBconn.getConn();
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            pst = conn.prepareStatement(sql);
            pst.setString(1, personCode);
            rs = pst.executeQuery();

            while (rs.next()) {
                token = rs.getString("token");
            }
        } catch (Exception e) {
            System.out.println(0);
        } finally {
            DBconn.closeDB(rs, pst, conn);
        }
        return token;
    }

    /**
     * Returns "yes" when no user has this name, and otherwise returns the stored uname. If the
     * lookup throws, the initial two-space string comes back, a third result distinct from both. A
     * stored name equal to "yes" gives the same result as a free name.
     */
    public String checkRegistUser(String username) {
        String sql = "SELECT * FROM userlist where uname = ? limit 1 ";
        String result = "  ";
        Connection conn = DBconn.getConn();
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            pst = conn.prepareStatement(sql);
            pst.setString(1, username);
            rs = pst.executeQuery();
            if (!rs.next()) {
                result = "yes";
            } else {
                result = rs.getString("uname");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBconn.closeDB(rs, pst, conn);
        }
        return result;
    }

    /**
     * COUNT(*) always returns one row, so the loop runs once. The result stays 0 only on error or
     * when indentlist is empty.
     */
    public int getTradingCount() {
        String sql = "select COUNT(*) as sum from indentlist ";
        int ret = 0;
        Connection conn = DBconn.getConn();
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            pst = conn.prepareStatement(sql);
            rs = pst.executeQuery();
            while (rs.next()) {
                ret = rs.getInt("sum");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBconn.closeDB(rs, pst, conn);
        }
        return ret;
    }

    /**
     * Matches on the name's first two characters, for example "广东省" becomes "广东", and returns the
     * first PName containing them, or "". The substring runs outside the try, so a null or
     * one-character name throws to the caller. A '%' or '_' in the prefix also acts as a wildcard.
     */
    public String getLikeProvinceAdd(String cname) {
        String ret = "";
        cname = cname.substring(0, 2);
        String sql = "select PName from ProvinceAdd where PName LIKE concat('%',?,'%') limit 1";
        Connection conn = DBconn.getConn();
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            pst = conn.prepareStatement(sql);
            pst.setString(1, cname);
            rs = pst.executeQuery();
            while (rs.next()) {
                ret = rs.getString("PName");
            }
        } catch (Exception e) {
            System.out.println(0);
        } finally {
            DBconn.closeDB(rs, pst, conn);
        }
        return ret;
    }

    public void insLikeProvinceAdd(String cname) {
        int ret = 0;
        String sql;
        // The "市" test runs on the full name before it is cut to two characters. For "深圳市" the cut
        // would drop that character, and the row would be counted in the other column.
        if (cname.contains("市")) {
            // A new row starts with num 1 and a 1 in exactly one of pc and phone, so num equals pc
            // + phone from the start.
            sql = "INSERT INTO `music`.`ProvinceAdd`(`PName`, `num`,`pc`,`phone`) VALUES (?, 1, 1, 0);\n";
        } else {
            sql = "INSERT INTO `music`.`ProvinceAdd`(`PName`, `num`,`pc`,`phone`) VALUES (?, 1, 0, 1);\n";
        }
        // Stores the same two-character prefix that getLikeProvinceAdd and updLikeProvinceAdd
        // search for. A name shorter than two characters throws here, outside the try.
        cname = cname.substring(0, 2);
        Connection conn = DBconn.getConn();
        PreparedStatement pst = null;
        try {
            pst = conn.prepareStatement(sql);
            pst.setString(1, cname);
            ret = pst.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
            ;
        } finally {
            System.out.println();
            DBconn.closeDB(null, pst, conn);
        }
        if (ret == 1) {
            System.out.println("Province PC/Phone-upd-YES");
        }
    }

    /**
     * Adds one to num and, chosen by the same "市" test on the full name, to either pc or phone.
     * This keeps num equal to pc + phone for rows created by insLikeProvinceAdd. Unlike the LIKE
     * lookup, the WHERE here needs an exact match on the two-character prefix.
     */
    public void updLikeProvinceAdd(String cname) {
        int ret = 0;
        String sql;
        if (cname.contains("市")) {
            sql = "UPDATE `music`.`ProvinceAdd` set num =num + 1,pc= pc+1 WHERE `PName` = ? ";
        } else {
            sql = "UPDATE `music`.`ProvinceAdd` set num =num + 1,phone= phone+1 WHERE `PName` = ? ";
        }
        cname = cname.substring(0, 2);
        Connection conn = DBconn.getConn();
        PreparedStatement pst = null;
        try {
            pst = conn.prepareStatement(sql);
            pst.setString(1, cname);
            ret = pst.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
            ;
            System.out.println();
        } finally {
            DBconn.closeDB(null, pst, conn);
        }
        if (ret == 1) {
            System.out.println("ProvinceAdd-update-YES");
        }
    }

    /**
     * Copies every ProvinceAdd row's name and three counters into a list. On an SQL error it
     * returns the rows collected so far.
     */
    public List<ProvinceAdd> getProvinceAddEcharts() {
        List<ProvinceAdd> plist = new ArrayList<>();
        String sql = "select * from `music`.`ProvinceAdd` ";
        Connection conn = DBconn.getConn();
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            pst = conn.prepareStatement(sql);
            rs = pst.executeQuery();
            while (rs.next()) {
                ProvinceAdd p = new ProvinceAdd();
                p.setPName(rs.getString("PName"));
                p.setNum(rs.getInt("num"));
                p.setPc(rs.getInt("pc"));
                p.setPhone(rs.getInt("phone"));
                plist.add(p);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            ;
            System.out.println();
        } finally {
            DBconn.closeDB(null, pst, conn);
        }
        return plist;
    }

    /**
     * The first 14 characters of fileName are used as the personCode. Returns the stored fileName
     * for that code, or "" when there is none or the query failed. A name shorter than 14
     * characters throws outside the try.
     */
    public String getPict(String fileName) {
        String doesExist = "";
        String sql = "SELECT `fileName` FROM `music`.`userdetail` WHERE `personCode` = ? limit 1;\n";
        fileName = fileName.substring(0, 14);
        Connection conn = DBconn.getConn();
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            pst = conn.prepareStatement(sql);
            pst.setString(1, fileName);
            rs = pst.executeQuery();
            while (rs.next()) {
                doesExist = rs.getString("fileName");
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            DBconn.closeDB(null, pst, conn);
        }

        return doesExist;
    }

    /**
     * Splits realUrl by fixed offsets. Characters 11 to 24 (14 characters) become personCode,
     * everything from index 11 on becomes fileName, and the whole string becomes pictUrl. This
     * matches getPict, which takes the first 14 characters of a fileName as the code. A realUrl
     * shorter than 25 characters throws StringIndexOutOfBoundsException, which the catch does not
     * handle, though finally still closes the connection.
     */
    public void insPersonPict(String realUrl) {
        int ret = 0;
        String sql = "INSERT INTO `music`.`userdetail`(`personCode`, `pictUrlStatus`, `fileName`, `pictUrl`) VALUES (?,?,?,?);\n";
        Connection conn = DBconn.getConn();
        PreparedStatement pst = null;
        try {
            pst = conn.prepareStatement(sql);
            pst.setString(1, realUrl.substring(11, 25));
            pst.setInt(2, 1);
            pst.setString(3, realUrl.substring(11));
            pst.setString(4, realUrl);
            ret = pst.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            System.out.println();
            DBconn.closeDB(null, pst, conn);
        }
        if (ret == 1) {
            System.out.println("PersonPictIns-YES");
        }
    }

    /**
     * Uses the same offsets as insPersonPict to locate the row by personCode and overwrite its
     * status, fileName and pictUrl. An update count of 0, meaning no row for that code or a failed
     * update, is logged separately from success.
     */
    public void updPersonPict(String realUrl, String searched) {
        int ret = 0;
        String sql = "UPDATE `music`.`userdetail` SET `pictUrlStatus` = ?, `fileName` = ?, `pictUrl` = ? WHERE `personCode` = ?;\n";
        Connection conn = DBconn.getConn();
        PreparedStatement pst = null;
        try {
            pst = conn.prepareStatement(sql);
            pst.setInt(1, 1);
            pst.setString(2, realUrl.substring(11));
            pst.setString(3, realUrl);
            pst.setString(4, realUrl.substring(11, 25));
            ret = pst.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            System.out.println();
            DBconn.closeDB(null, pst, conn);
        }
        if (ret == 1) {
            System.out.println("updPersonPict--YES");
        } else if (ret == 0) {
            System.out.println("updPersonPict--Normal");
        }
    }
}
