/*
 * Fetches a song's name, musician and comment count by id through GetSongFromNetease and inserts
 * them through SongService.insSong. call returns insSong's result and prints timestamped start and
 * end lines with the thread name.
 */
package edu.dormeza.project.util.Thread;

import edu.dormeza.project.model.service.SongService;
import edu.dormeza.project.util.GetMusic.GetSongFromNetease;

import java.util.Date;
import java.util.concurrent.Callable;

public class GetMusicFromNeteaseThreadAndIns implements Callable<Integer> {
    private SongService songService = new SongService();
    private int songid;
    public GetMusicFromNeteaseThreadAndIns(int songid) {
        this.songid = songid;
    }

    @Override
    public Integer call() throws Exception {
        System.out.println(new Date()+ Thread.currentThread().getName()+"------Thread "+"On");
        int ret = 0;
        // The three lookups run in argument order before the insert. An exception from any of them
        // leaves call, so no row is inserted and the "Off" line is not printed.
        ret = songService.insSong(songid, GetSongFromNetease.getMusicName(songid),GetSongFromNetease.getMusician(songid),GetSongFromNetease.getCommentCount(songid));
        System.out.println(new Date()+ Thread.currentThread().getName()+"------Thread "+"Off");
        return ret;
    }
}
