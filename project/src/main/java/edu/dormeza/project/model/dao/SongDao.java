/*
 * JDBC access to the songlist table and to the userlist, mysong and usermusiclist tables. The
 * three lookups return one Song, which is the first matching row in orderby order, or null when
 * nothing matches or any exception is caught. likeAct, unlikeAct and insSong return the
 * affected-row count, or 0 after a caught SQLException. addListened writes a raised listen count,
 * and getAllMusicBackUp inserts a batch of rows and reports 9 or 2. No method keeps state between
 * calls, so they can be called in any order.
 */
package edu.dormeza.project.model.dao;

import edu.dormeza.project.model.vo.Person;
import edu.dormeza.project.model.vo.Song;
import edu.dormeza.project.util.DBconn;

import java.net.URLDecoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * Every method opens its own connection through DBconn, keeps it and its statement and result set
 * in local variables, and hands them to DBconn.closeDB in finally.
 */
@Repository
public class SongDao {

    /**
     * Matches names that contain s anywhere, because of the % on both sides of LIKE, and keeps
     * only the first row by orderby; e.g. s = "ove" finds both "Love" and "Cove", and the one with
     * the lower orderby is returned.
     */
    public Song selectByName(String s) {
        String sql = "SELECT * FROM songlist WHERE name LIKE concat('%',?,'%') ORDER BY orderby";
        Song song = null;
        Connection conn = DBconn.getConn();
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            pst = conn.prepareStatement(sql);
            pst.setString(1, s);
            System.out.println(pst);
            rs = pst.executeQuery();
            if (rs.next()) {
                System.out.println();
                song = new Song();
                System.out.println(rs);
                song.setId(rs.getString("id"));
                song.setName(rs.getString("name"));
                song.setSinger(rs.getString("singer"));
                song.setOrderby(rs.getInt("orderby"));
            } else {
                // Returning inside try still runs the finally block, so the connection is closed
                // on the no-match path too.
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            // A failure gives null, the same as no match, so callers cannot tell the two apart.
            return null;
        } finally {
            DBconn.closeDB(rs, pst, conn);
        }
        if (song == null) {
            return null;
        } else {
            return song;
        }
    }

    /**
     * The id is matched as a substring too, so "12" also finds ids such as "312" or "120"; only
     * the row with the lowest orderby comes back.
     */
    public Song selectById(String searchText) {
        String sql = "SELECT * FROM songlist WHERE id LIKE concat('%',?,'%') ORDER BY orderby";
        Song song = null;
        Connection conn = DBconn.getConn();
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            pst = conn.prepareStatement(sql);
            pst.setString(1, searchText);
            System.out.println(pst);
            rs = pst.executeQuery();
            System.out.println();
            if (rs.next()) {
                song = new Song();
                System.out.println(rs);
                song.setId(rs.getString("id"));
                song.setName(rs.getString("name"));
                song.setSinger(rs.getString("singer"));
                song.setOrderby(rs.getInt("orderby"));
            } else {
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            DBconn.closeDB(rs, pst, conn);
        }
        if (song == null) {
            return null;
        } else {
            return song;
        }
    }

    /**
     * Exact id equality; limit 1 with ORDER BY orderby keeps a single row if an id is stored more
     * than once.
     */
    public Song selectByIdPrecise(String searchText) {
        String sql = "SELECT * FROM songlist WHERE id =? ORDER BY orderby limit 1 ";
        Song song = null;
        Connection conn = DBconn.getConn();
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            pst = conn.prepareStatement(sql);
            pst.setString(1, searchText);
            System.out.println(pst);
            rs = pst.executeQuery();
            System.out.println();
            if (rs.next()) {
                song = new Song();
                System.out.println(rs);
                song.setId(rs.getString("id"));
                song.setName(rs.getString("name"));
                song.setSinger(rs.getString("singer"));
                song.setOrderby(rs.getInt("orderby"));
            } else {
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            DBconn.closeDB(rs, pst, conn);
        }
        if (song == null) {
            return null;
        } else {
            return song;
        }
    }

    public void addListened(Person person) {
        String sql = "UPDATE userlist SET personListened =? WHERE personCode = ? ";
        // The count is raised on the passed Person before the update runs, so the caller's object
        // holds the new value whether or not the row is written.
        person.setPersonListened(person.getPersonListened() + 1);
        Connection conn = DBconn.getConn();
        PreparedStatement pst = null;
        try {
            pst = conn.prepareStatement(sql);
            pst.setInt(1, person.getPersonListened());
            pst.setString(2, person.getPersonCode());
            int rs = pst.executeUpdate();
            System.out.println(rs);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Updates produce no result set, so null is handed to closeDB in its place.
            DBconn.closeDB(null, pst, conn);
        }
    }

    public int likeAct(String id, String personCode) {
        int ret = 0;
        // songName is filled by a scalar subquery on songlist with the same id; an id missing from
        // songlist gives NULL there instead of failing the insert.
        String sql = "INSERT INTO `music`.`mysong`(`personCode`, `songID`, `songName`) VALUES (?,? , (SELECT songlist.name from songlist where songlist.id = ?)) ";
        Connection conn = DBconn.getConn();
        PreparedStatement pst = null;
        try {
            pst = conn.prepareStatement(sql);
            pst.setString(1, personCode);
            pst.setString(2, id);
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
     * Deletes every mysong row for this person and song pair; the count is 0 when the song was not
     * liked.
     */
    public int unlikeAct(String id, String personCode) {
        int ret = 0;
        String sql = "delete from `music`.`mysong` where `personCode` = ? and `songID` = ?  ";
        Connection conn = DBconn.getConn();
        PreparedStatement pst = null;
        try {
            pst = conn.prepareStatement(sql);
            pst.setString(1, personCode);
            pst.setString(2, id);
            ret = pst.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            DBconn.closeDB(null, pst, conn);
        }
        return ret;
    }

    public int insSong(int songid, String musicName, String musician, int commentCount) {
        int ret = 0;
        String id = String.valueOf(songid);
        String count = String.valueOf(commentCount);
        // The song id and commentCount are bound as strings, and commentCount fills orderby, the
        // column the lookups above sort by.
        String sql = "INSERT INTO `music`.`songlist`(`id`, `name`, `singer`, `orderby`) VALUES (?, ?, ?, ?); ";
        Connection conn = DBconn.getConn();
        PreparedStatement pst = null;
        try {
            pst = conn.prepareStatement(sql);
            pst.setString(1, id);
            pst.setString(2, musicName);
            pst.setString(3, musician);
            pst.setString(4, count);
            ret = pst.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            DBconn.closeDB(null, pst, conn);
        }
        return ret;
    }

    /**
     * Each entry gets its own connection and insert. Its first 14 characters are the personCode,
     * the character at index 14 is skipped, and the rest is URL-decoded as UTF-8 for fileName.
     * musicUrl puts back the 12-character "personMusic/" prefix that
     * SongService.refreshPersonMusicList cuts from its keys.
     */
    public int getAllMusicBackUp(List<String> newList) {
        int ret = 0;
        int sum = 0;
        for (String s : newList) {
            String sql = "INSERT INTO `music`.`usermusiclist`(`personCode`, `musicUrlStatus`, `fileName`, `musicUrl`) VALUES (?, 1,?, ?);\n";
            Connection conn = DBconn.getConn();
            PreparedStatement pst = null;
            // Reset for each entry, so a failed insert adds 0 to sum rather than the previous
            // entry's count.
            ret = 0;
            try {
                pst = conn.prepareStatement(sql);
                // An entry shorter than 15 characters throws here; the catch below logs it and
                // that entry counts 0.
                pst.setString(1, s.substring(0, 14));
                pst.setString(2, URLDecoder.decode(s.substring(15), "UTF-8"));
                pst.setString(3, "personMusic/" + s);
                ret = pst.executeUpdate();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                DBconn.closeDB(null, pst, conn);
                // Added in finally, so failed entries are counted too, as 0.
                sum = sum + ret;
            }
        }
        // 9 only when every entry inserted exactly one row, e.g. 3 entries with sum 3; one failure
        // gives sum 2, so 2 is returned. An empty list gives 0 == 0, so 9.
        if (newList.size() == sum) {
            ret = 9;
        } else {
            ret = 2;
        }
        return ret;
    }
}
