/*
 * Picks up to five random songs by running five single-row queries at random offsets into the
 * songlist table and mapping each row into a Song.
 */
package edu.dormeza.project.model.dao;

import edu.dormeza.project.model.vo.Song;
import edu.dormeza.project.util.DBconn;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class LikeSongDao {
	public List likeSongs() {
			List<Song> list = new ArrayList<Song>();
			for (int i = 0; i < 5; i++) {
				// The offset runs from 0 to 9999, and an offset past the table's row count returns
				// no row, so fewer than five songs can result and repeats are possible.
				int randomSong = (int) (Math.random() * 10000);
				System.out.println(i+"----------");
				String sql = "SELECT * FROM songlist LIMIT ?, 1 ";
				Connection conn = DBconn.getConn();
				PreparedStatement pst = null;
				ResultSet rs = null;
				// 为了防止sql注入，使用PreparedStatement
				try {
					pst = conn.prepareStatement(sql);
					pst.setInt(1, randomSong);
					rs = pst.executeQuery();
					while (rs.next()) {
						Song song = new Song();
						System.out.print(rs+"	");
						song.setId(rs.getString("id"));
						song.setName(rs.getString("name"));
						song.setSinger(rs.getString("singer"));
						song.setOrderby(rs.getInt("orderby"));
						list.add(song);
					}
				} catch (Exception e) {
					// A failed query only prints 0 and the loop moves on to the next offset.
					System.out.println(0);
				} finally {
					DBconn.closeDB(rs, pst, conn);
				}
			}
			// Callers get null, not an empty list, when no offset matched a row.
			if (list.size() != 0) {
				return list;
			} else {
				return null;
			}
		}
	
}
