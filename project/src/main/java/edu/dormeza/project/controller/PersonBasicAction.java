/*
 * Serves account and order endpoints for the music site: a username check before registration, an
 * order deletion open only to administrators, the count of trades, and the signed-in user's cloud
 * music page. The handlers that need a user read the Person stored under the session attribute
 * "loginedPer"; when it is absent or not an administrator, they fall back to 0 or the Homepage
 * view. The handlers that answer with @ResponseBody return numbers or text directly, while
 * showAllMyCloudMusic fills a ModelMap and names a view. All reads and deletions go through the
 * injected PersonService, SongService and IndentService.
 */
package edu.dormeza.project.controller;

import edu.dormeza.project.model.service.IndentService;
import edu.dormeza.project.model.service.PersonService;
import edu.dormeza.project.model.service.SongService;
import edu.dormeza.project.model.vo.CloudList;
import edu.dormeza.project.model.vo.Person;
import edu.dormeza.project.model.vo.Song;
import edu.dormeza.project.util.MyMD5Util;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class PersonBasicAction {

	
	/**
	 * 注入基础层服务对象
	 */
	@Autowired
	private PersonService service;
	@Autowired
	private SongService songService;

	@Autowired
	private IndentService indentService;

	private MyMD5Util myMD5Util;
	private Person globalPerson = null;
	
	
	/**
	 * Returns true whatever the username or request holds, so the POST only shows that the call
	 * reached the server.
	 */
	@ResponseBody
	@RequestMapping(value="selectUser.action",method=RequestMethod.POST,produces = "application/json")
	public boolean selectUser(String username,HttpServletRequest request){
		System.out.println("ajax yes");
		return true;
	}
	
	//checkRegistUser.action
	@ResponseBody
	@RequestMapping("checkRegistUser.action")
	public int checkRegistUser(String username){
		// Answers 0 for an empty, null or taken name, 2 for a name beginning with "!", and 1 for a
		// free name. For example, "!demo" gets 2 even when no such user exists, because the prefix
		// is tested before the service's answer is used.
		if (username == null || username.equals(""))
			return 0;
		String excl = String.valueOf(username.charAt(0));
		String ret = service.checkRegistUser(username);
		// A leading "!" marks the administrator's name ("!demo" in the tests), so such names are
		// refused before the "yes" check.
		if ("!".equals(excl)) {
			System.out.println("无权限");
			return 2;
		}
		if ("yes".equals(ret)) {
			System.out.println("无相同用户名，可以注册");
			return 1;
		}
		System.out.println("存在相同用户名:"+ret+"/"+username+"，不可以注册");
		return 0;
	}
	
	//delThisIndent.action
	@RequestMapping("delThisIndent.action")
	@ResponseBody
	public int delThisIndent(String adminListPersonCode,String id,HttpSession sessions) {
		// With no logged-in Person, or a non-administrator, the result is 0 and nothing is
		// deleted; otherwise the service's count comes back unchanged.
		Person loginedPer = (Person) sessions.getAttribute("loginedPer");
		if (!service.isAdmin(loginedPer))
			return 0;
		int ret = indentService.delThisIndent(adminListPersonCode,id); 
		return ret;
	}
	
	//getTradingCount.action
	@ResponseBody
	@RequestMapping("getTradingCount.action")
	public String getTradingCount() {
		String count = "0";
		// The int from the service is sent back as text, for example 12 becomes "12".
		int intcount = service.getTradingCount();
		count = String.valueOf(intcount);
		return count;
	}
	
	@RequestMapping("/checkMusic.action")
	public String showAllMyCloudMusic(ModelMap model, HttpSession sessions) {
		System.out.println("AboutMeAction");
		Person loginedPer = new Person();
		// A null here means nobody has logged in in this session, which leads to Homepage.
		loginedPer = (Person) sessions.getAttribute("loginedPer");
		if (loginedPer != null) {
			List<CloudList> myCloudList = songService.showMyCloudList(loginedPer.getPersonCode()); 
			// When the list's first entry has personCode "isNull", the user has no cloud files,
			// and the page falls back to Homepage.
			if (myCloudList != null && "isNull".equals(myCloudList.get(0).getPersonCode())) {
				return "Homepage";
			}
									System.out.println(myCloudList);
									List<Song> list =songService.likeSongs();
									model.put("list",list);
									model.put("username",loginedPer.getUsername());
									model.put("password",loginedPer.getPassword());
									model.put("personCode", loginedPer.getPersonCode());
									// Person codes begin with "#", so substring(1) gives the code
									// without it, for example "#1700" becomes "1700".
									model.put("noSharp", loginedPer.getPersonCode().substring(1));
									model.put("personLevel",service.getLevel(loginedPer));
									model.put("personListened", loginedPer.getPersonListened());
									model.put("myCloudList",myCloudList);
			return "allMyCloudMusic"; 
		} else {
			return "Homepage";
		}
		
	}

}
