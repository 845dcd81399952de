/*
 * Runs a Spring-scheduled daily job that asks the song service to refresh the stored music lists,
 * printing a timestamped completion line when the service returns 1.
 */
package edu.dormeza.project.controller;

import edu.dormeza.project.model.service.PersonService;
import edu.dormeza.project.model.service.SongService;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Controller;

@Controller
public class TimerOperationBasicAction {
	
	/**
	 * 注入基础层服务对象
	 */
	@Autowired
	private PersonService service;
	@Autowired
	private SongService songService;

	/**
	 * Spring cron fields start with seconds, so "0 30 12" fires at 12:30:00 every day.
	 */
	@Scheduled(cron = "0 30 12 * * ?")
	public void refreshPersonMusicList() {
		int ret = songService.refreshPersonMusicList();
		if (ret == 1) {
			System.out.println("["+ new Date() +"]" +"	 Refresh All Person Music List And BackUp Are Finished");
		}
		
	}
	
}
