/*
 * Runs the Netease fetch-and-insert task once for a fixed song id and prints the integer status it
 * returns.
 */
package edu.dormeza.project.Test;

import edu.dormeza.project.util.Thread.GetMusicFromNeteaseThreadAndIns;

public class TestGetSong {
    public static void main(String[] args) {
        GetMusicFromNeteaseThreadAndIns ins = new GetMusicFromNeteaseThreadAndIns(474581010);
        try{
            // call() runs directly on the main thread here, so no executor is involved.
            int ret = ins.call();
            System.out.println(ret);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
