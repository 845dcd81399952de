/*
 * Reads a monitoring CSV file at the given path. readlastLine prints its last line; getElementLine
 * parses it as GBK-encoded CSV and packs the last record's memory and processor columns into a
 * Monite.
 */
package edu.dormeza.project.util;

import com.csvreader.CsvReader;

import edu.dormeza.project.model.vo.Monite;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;

public class CSVReader {
    private String url;

    public CSVReader(String url) {
        this.url = url;
    }

    /**
     * Checks bytes from len-2 back to 0, skipping a trailing newline, and prints what follows the
     * nearest newline found; if none is found it prints an empty string.
     */
    public void readlastLine()  throws IOException {
        RandomAccessFile raf = new RandomAccessFile(url,"r");
        long len = raf.length();
        String lastLine = "";
        if (len != 0L) {
            long pos = len - 1;
            while (pos > 0) {
                pos--;
                raf.seek(pos);
                if (raf.readByte() == '\n') {
                    lastLine = raf.readLine();
                    break;
                }
            }
        }
        raf.close();

        System.out.println(lastLine);
    }

    public Monite getElementLine() throws IOException {
        CsvReader r = new CsvReader(url, ',', Charset.forName("GBK"));
        String cpu="";
        String memory = "";
        String date="";
        try {
            r.readHeaders();

            // Discards the first data record, so a file with only one record returns empty strings
            // for both readings.
            r.readRecord();
            while(r.readRecord()) {
                //获取当前行的数据
                memory=r.get("\\\\OSA-01712041922\\Memory\\Available MBytes");
                cpu=r.get("\\\\OSA-01712041922\\Processor(_Total)\\% Processor Time");
            }
            if (!"".equals(memory)){
                // Integer division: a reading of 65536 gives 65536/1024/32 = 2, stored as 30; the
                // reading must parse as a whole number.
                int my = 32 - Integer.parseInt(memory)/1024/32;
                memory = String.valueOf(my);
            }
        } finally {
            r.close();
        }
        Monite monite = new Monite(memory,cpu);
        return monite;
    }

}
