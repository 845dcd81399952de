/*
 * Business layer for songs. Lookups, listen counting, likes and inserts go to SongDao, and the
 * liked and personal lists come from LikeSongDao and a ListMapper built in the constructor.
 * refreshPersonMusicList reads object keys through OssSelector and hands the trimmed names to
 * OssGetAllMusicBackUp. insSong and getAllMusicBackUp use SongDao instances made with new rather
 * than the injected one; SongDao has no fields, so they behave the same.
 */
package edu.dormeza.project.model.service;

import edu.dormeza.project.model.dao.LikeSongDao;
import edu.dormeza.project.model.dao.SongDao;
import edu.dormeza.project.model.mapper.ListMapper;
import edu.dormeza.project.model.vo.CloudList;
import edu.dormeza.project.model.vo.Person;
import edu.dormeza.project.model.vo.Song;
import edu.dormeza.project.util.OSSCtrl.OssSelector;
import edu.dormeza.project.util.Thread.OssGetAllMusicBackUp;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.io.Resources;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;
import org.apache.ibatis.session.SqlSessionManager;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SongService {
    @Autowired
    private SongDao songDao;
    @Autowired
    private LikeSongDao likeSongDao;
    private ListMapper myList;
    /**
     * Separate from the injected songDao; it is only used by insSong.
     */
    private SongDao newSongDao = new SongDao();

    public SongService() {
        try {
            InputStream stream = Resources.getResourceAsStream("mybatis.xml");
            SqlSessionFactory factory = new SqlSessionFactoryBuilder().build(stream);
            SqlSession session = SqlSessionManager.newInstance(factory);
            myList = session.getMapper(ListMapper.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public Song selBySongName(String s) {
        Song song = songDao.selectByName(s);
        return song;
    }

    public List<Song> likeSongs() {
        List<Song> list = likeSongDao.likeSongs();
        return list;
    }

    public Song selBySongId(String searchText) {
        Song song = songDao.selectById(searchText);
        return song;
    }

    public Song selectByIdPrecise(String searchText) {
        Song song = songDao.selectByIdPrecise(searchText);
        return song;
    }

    public void addListened(Person person) {
        songDao.addListened(person);
    }

    /**
     * Returned as the mapper gives it; no placeholder is added when it is empty.
     */
    public List<Song> mySong(String personCode) {
        List<Song> mylist = myList.mySong(personCode);
        System.out.println("---------mySongService");
        return mylist;
    }

    public int likeAct(String id, String personCode) {
        int ret = songDao.likeAct(id, personCode);
        return ret;
    }

    public int unlikeAct(String id, String personCode) {
        int ret = songDao.unlikeAct(id, personCode);
        return ret;
    }

    public int insSong(int songid, String musicName, String musician, int commentCount) {
        int ret = newSongDao.insSong(songid, musicName, musician, commentCount);
        return ret;
    }

    /**
     * Lists keys in bucket "music-ol" under "personMusic/#" and cuts the first 12 characters, the
     * length of "personMusic/", from each; e.g. "personMusic/abc" becomes "abc". The trimmed names
     * go to OssGetAllMusicBackUp, whose call() result is returned.
     */
    public int refreshPersonMusicList() {
        int ret = 0;
        OssSelector ossSelector = new OssSelector();
        List<String> list = ossSelector.getPrefixFile("music-ol", "personMusic/#");
        List<String> newList = new ArrayList<>();
        for (String s : list) {
            s = s.substring(12);
            System.out.println(s);
            list.remove(s);
            newList.add(s);
        }
        System.out.println(newList);

        try {
            OssGetAllMusicBackUp o = new OssGetAllMusicBackUp(newList);
            // If call() throws, the exception is logged and ret stays 0.
            ret = o.call();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;

    }

    public int getAllMusicBackUp(List<String> newList) {
        int ret = 0;
        SongDao songDao = new SongDao();
        // Uses its own SongDao instead of the injected field.
        ret = songDao.getAllMusicBackUp(newList);
        // both status codes from the DAO count as done
        if (ret == 9 || ret == 2) {
            ret = 1;
        }
        return ret;
    }

    /**
     * An empty result gets one CloudList placeholder made with "isNull", so callers never receive
     * an empty list.
     */
    public List<CloudList> showMyCloudList(String personCode) {
        List<CloudList> myCloudList = myList.showMyCloudList(personCode);
        if (myCloudList.isEmpty()) {
            CloudList i = new CloudList("isNull");
            myCloudList.add(i);
        }
        return myCloudList;
    }
}
