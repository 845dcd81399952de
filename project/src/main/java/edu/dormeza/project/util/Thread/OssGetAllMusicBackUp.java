/*
 * Passes a list to SongService.getAllMusicBackUp on a worker thread and returns that call's
 * result, printing timestamped start and end lines with the thread name.
 */
package edu.dormeza.project.util.Thread;

import edu.dormeza.project.model.service.SongService;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public class OssGetAllMusicBackUp implements Callable<Integer> {
    private SongService songService = new SongService();
    /**
     * Holds the caller's list reference, so changes the caller makes before call runs are seen by
     * the backup.
     */
    private List<String> newList;


    public OssGetAllMusicBackUp( List<String> newList) {
        this.newList = newList;
    }


    @Override
    public Integer call() throws Exception {
        System.out.println(new Date()+ Thread.currentThread().getName()+"------Thread "+"On");
        int ret = 0;
        ret = songService.getAllMusicBackUp(newList);
        System.out.println(new Date()+ Thread.currentThread().getName()+"------Thread "+"Off");
        return ret;
    }
}
