/*
 * Spring MVC controller with small AJAX endpoints: a name check for registration, a placeholder
 * user query, and deletion of an order by an admin. checkRegistUser reserves names that start with
 * "!", which the login flow treats as admin names.
 */
package edu.dormeza.project.controller;

import edu.dormeza.project.model.service.IndentService;
import edu.dormeza.project.model.service.PersonService;
import edu.dormeza.project.model.service.SongService;
import edu.dormeza.project.model.vo.Person;
import edu.dormeza.project.util.MyMD5Util;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 获取页面信息后跳转页面
 * @类名 PersonBasicAction
 *
 */
@Controller
public class PersonBasicAction {
	@Autowired
	private PersonService service;
	
	@Autowired
	private SongService songService;
	
	@Autowired
	private IndentService indentService;

	private MyMD5Util myMD5Util;

	private Person globalPerson = null;
	
	public String level = null;

	
	
	@ResponseBody
	@RequestMapping(value="selectUser.action" , method=RequestMethod.POST , produces="application/json")
	public boolean selectUser(String username, HttpServletRequest request) {
		System.out.println("ajax yes");
		// Ignores both parameters and always answers true.
		return true;
	}
	
	
	
	@ResponseBody
	@RequestMapping("checkRegistUser.action")
	public int checkRegistUser(String username) {
		// Returns 0 for an empty or taken name, 1 for a free name, and 2 for a name starting with
		// "!".
		if (username == null || username.equals("")) {
			return 0;
		}
		String excl = String.valueOf(username.charAt(0));
		// The service query runs before the "!" check, so it also runs for names that end with 2.
		String ret = service.checkRegistUser(username);
		if("!".equals(excl)) {
			System.out.println("无权限");
			return 2;
		}else {
			// A free name is signalled only by the exact reply "yes"; any other reply is treated
			// as taken.
			if("yes".equals(ret)) {
				System.out.println("无相同用户名，可以注册");
				return 1;
			}else {
				System.out.println("存在相同用户名:"+ret+"/"+username+"，不可以注册");
				return 0;
			}
		}
	}
	
	@RequestMapping("delThisIndent.action")
	@ResponseBody
	public int  delThisIndent(String adminListPersonCode, String id, HttpSession sessions) {
		// Returns 0 unless the session holds an admin; otherwise it returns the service result for
		// that order and person code.
		Person loginedPer = (Person) sessions.getAttribute("loginedPer");
		if (!service.isAdmin(loginedPer)) {
			return 0;
		}
		int ret = indentService.delThisIndent(adminListPersonCode, id);
		return ret;
	}
}
