/*
 * Gives the data-access code raw JDBC connections and closes them again. The static block reads
 * db.properties once, when the class loads. Each getConn call then opens a separate connection
 * from those settings, which the caller must release through closeDB.
 */
package edu.dormeza.project.util;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Opens a new JDBC connection for every call, with the url, user and password of db.properties
 * on the classpath.
 */
public class DBconn {
    private static Properties props = new Properties();

    static {
        try (InputStream in = DBconn.class.getClassLoader().getResourceAsStream("db.properties")) {
            // This runs once per class loading, so changes to db.properties take effect only after
            // a restart.
            props.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the connection cannot be opened.
     */
    public static Connection getConn() {
        Connection conn = null;
        try {
            // DriverManager picks the driver that accepts the url, so the driver jar must be on
            // the classpath.
            conn = DriverManager.getConnection(props.getProperty("url"), props.getProperty("user"),
                    props.getProperty("password"));
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return conn;
    }

    /**
     * Closes in the reverse order of opening and skips any null. If one close throws, the ones
     * after it are not attempted.
     */
    public static void closeDB(ResultSet rs, PreparedStatement pst, Connection conn) {
        try {
            if (rs != null) {
                rs.close();
            }
            if (pst != null) {
                pst.close();
            }
            if (conn != null) {
                conn.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
