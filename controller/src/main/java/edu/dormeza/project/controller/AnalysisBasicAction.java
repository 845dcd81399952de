/*
 * Spring MVC controller that takes request parameters and hands them to PersonService, which
 * records an acknowledgement time, a province id and name, and a client IP address.
 */
package edu.dormeza.project.controller;

import edu.dormeza.project.model.service.IndentService;
import edu.dormeza.project.model.service.PersonService;
import edu.dormeza.project.model.service.SongService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 获取页面信息后跳转页面
 * @类名 AnalysisBasicAction
 *
 */
@Controller
public class AnalysisBasicAction {
	@Autowired
	private PersonService service;

	@Autowired
	private SongService songService;

	@Autowired
	private IndentService indentService;
	
	/**
	 * Because the method returns void, Spring derives the view name from the request path.
	 */
	@RequestMapping("ackTime.action")
	public void ackTime(String time) {
		service.insAckTime(time);
	} 
	
	@RequestMapping("insIPAdd.action")
	public void insIpAdd(String cip, String cid, String cname) {
		System.out.println(cip + ":" + cid + ":" + cname);
		// The province is stored before the IP address, each through its own service call.
		service.insProvince(cid, cname);
		service.insIpAdd(cip);
	}
	

}
