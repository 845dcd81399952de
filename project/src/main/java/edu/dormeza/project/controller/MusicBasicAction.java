/*
 * Spring MVC controller for login, registration, navigation, song search and actions, and admin
 * pages of a music site. It uses the same session handshake as the other MusicBasicAction:
 * postUsername stores the code and token found, loginWithUT stores the client token, and
 * loginSuccess compares them before storing "loginedPer". Logged-in views also get "noSharp", the
 * person code without its first character. Admin list pages also get a trading count.
 * stationAnalysis reads one line of monitor data from a CSV file, and searchSongs can fetch a
 * missing song by numeric id and then send a failed search to an error view.
 */
package edu.dormeza.project.controller;

import edu.dormeza.project.model.service.IndentService;
import edu.dormeza.project.model.service.PersonService;
import edu.dormeza.project.model.service.SongService;
import edu.dormeza.project.model.vo.AckTime;
import edu.dormeza.project.model.vo.Indent;
import edu.dormeza.project.model.vo.Monite;
import edu.dormeza.project.model.vo.Person;
import edu.dormeza.project.model.vo.Song;
import edu.dormeza.project.util.CSVReader;
import edu.dormeza.project.util.MyMD5Util;
import edu.dormeza.project.util.Thread.GetMusicFromNeteaseThreadAndIns;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class MusicBasicAction {
	@Autowired
	private PersonService service;
	@Autowired
	private SongService songService;
	@Autowired
	private IndentService indentService;
	/**
	 * Only homepage uses this, to build the session string that it checks.
	 */
	private MyMD5Util myMD5Util = new MyMD5Util();
	
	/**
	 * 依次是登陆，注册的逻辑跳转
	 * 
	 * @return
	 */
	@RequestMapping("userLogin.action")
	public String userLogin() {
		return "userLogin";
	}

	/**
	 * A second URL for the same login view.
	 */
	@RequestMapping("login.action")
	public String login() {
		return "userLogin";
	}

	@RequestMapping("userRegist.action")
	public String registUser() {
		return "userRegist";
	}

	/**
	 * 登陆进行第一次查询并选择跳转页面，如果验证失败将无法跳转到下一页
	 * 
	 * @param request
	 * @param model
	 * @return
	 */
	@RequestMapping("loginSuccess.action")
	public String loginSuccess(HttpServletRequest request, ModelMap model) {
		// Starts from the session values that postUsername and loginWithUT stored. A person is
		// logged in only if the stored token matches both as sent and upper-cased, and also
		// matches the token saved for the person code.
		Person person = new Person();
		Person ret = null;
		String excl = "";
		// Called on every attempt, before any check, so the counter stationAnalysis shows includes
		// failed tries.
		HttpSession sessions = request.getSession();
		// 统计访问量
		service.insLineCount();
		// 接受一开始查到的用户Token
		String searchedPersonToken = (String) sessions.getAttribute("searchedPersonToken");
		// 接受loginName
		String loginName = (String) sessions.getAttribute("loginName");
		// 接受用户编码
		String searchedPersonCode = (String) sessions.getAttribute("searchedPersonCode");
		person.setToken(searchedPersonToken);
		person.setUsername(loginName);
		person.setPersonCode(searchedPersonCode);
		String userToken = (String) sessions.getAttribute("userToken");
		// Logs only whether the token exists, never the value.
		System.out.println("loginSuccessed.userToken----" + (userToken != null ? "[set]" : "null"));
		// Without both earlier AJAX calls, the user goes back to the login page and nothing else
		// in the session changes.
		if (userToken == null || loginName == null)
			return "userLogin";
		// 接受用户名称
		sessions.setAttribute("eventName", person.getUsername());

		// Exact, case-sensitive match. On a mismatch ret stays null and excl stays "", so the user
		// branch below handles it.
		if (userToken.equals(searchedPersonToken)) {
			excl = String.valueOf(person.getUsername().charAt(0));
			if (excl.equals("!")) {
				// For example, "!root" is checked as adminLogin("root", token). If that returns
				// null, control falls through to the cleanup at the end.
				person.setUsername(person.getUsername().substring(1));
				ret = service.adminLogin(person.getUsername(), userToken);
			} else
				ret = service.login(person.getUsername(), userToken);
		}
		// Only the listened count is taken from the service result.
		if (ret != null)
			person.setPersonListened(ret.getPersonListened());
		// Stored before the outcome is known, and removed again on every failing path.
		sessions.setAttribute("loginedPer", person);
		Person loginedPer = new Person();
		loginedPer = (Person) sessions.getAttribute("loginedPer");
		System.out.println(loginedPer);
		System.out.println("----------------------");
		// 如果是管理员
		if (excl.equals("!")) {
			System.out.println("equals !=========");
			if (ret != null) {
				List<Indent> indents = service.showAllAdminIndent();
				System.out.println(indents);
				model.put("adminName", person.getUsername());
				model.put("AllIndents", indents);
				// The trading count is added the same way by homepage and indentList for the admin
				// list page.
				int tradeCount = service.getTradingCount();
				model.put("tradeCount", tradeCount);
				return "adminIndentList";
			}
		}
		// 跳到普通成员后台
		else {
			if (loginedPer != null) {
				// getUT is the token saved for this person code.
				String getUT = service.getUserToken(loginedPer.getPersonCode());
				System.out.println("searchedPersonToken/userToken:-- [checking]");
				// Because the exact check above already passed, this succeeds only for tokens with
				// no lower-case letters. For example, "ab12" with stored "ab12" becomes "AB12" and
				// goes to Homepage.
				if (userToken.toUpperCase().equals(searchedPersonToken)) {

					System.out.println("case:userToken/getUT----- [checking]");
					if (userToken.toUpperCase().equals(getUT)) {

						// Saves the session string that homepage later compares.
						service.updUserSession(loginedPer);
						
						String level = service.getLevel(person);
						List<Song> list = songService.likeSongs();
						System.out.println(ret);
						if (ret != null) {
							model.put("list", list);
							model.put("username", loginedPer.getUsername());
							model.put("password", loginedPer.getPassword());
							model.put("personCode", loginedPer.getPersonCode());
							// The first character of the code is dropped, so "#123" becomes "123".
							// This needs a non-null code.
							model.put("noSharp", loginedPer.getPersonCode().substring(1));
							model.put("personLevel", level);
							model.put("personListened", loginedPer.getPersonListened());
							return "logined";
						}
					}
					// 如果用户终端发送的Token与查询结果不符,弹回登陆界面
					else {
						// The client token differs from the one saved for the code, so all login
						// keys are cleared.
						sessions.removeAttribute("eventName");
						sessions.removeAttribute("loginedPer");
						sessions.removeAttribute("userToken");
						return "userLogin";
					}
				} else {
					sessions.removeAttribute("eventName");
					sessions.removeAttribute("loginedPer");
					sessions.removeAttribute("userToken");
					return "Homepage";
				}
			}
		}
		// Shared exit for a failed admin login or a null ret.
		sessions.removeAttribute("eventName");
		sessions.removeAttribute("loginedPer");
		sessions.removeAttribute("userToken");
		return "userLogin";

	}

	/**
	 * 注册页跳转
	 * 
	 * @param person
	 * @param model
	 * @return
	 */
	@RequestMapping("registSuccess.action")
	public String registSuccess(HttpServletRequest request, Person person, ModelMap model) {
		// The code is "#" plus the epoch milliseconds, for example "#123456789". This is the
		// prefix that noSharp removes.
		Date date = new Date();
		// 系统注册时间码
		String d = "#" + String.valueOf(date.getTime());
		person.setPersonCode(d);
		// Must run before updUserToken, which stores the token under the new code.
		service.regist(person);
		HttpSession sessions = request.getSession();
		// 接受首个用户登陆终端的Token数据
		String userToken = (String) sessions.getAttribute("userRegistToken");
		service.updUserToken(person.getPersonCode(), userToken);
		// Logs only whether a token is now stored for the code.
		System.out.println(service.getUserToken(person.getPersonCode()) != null);
		return "userLogin";
	}

	@RequestMapping("registWithUT.action")
	@ResponseBody
	public int registWithUT(HttpServletRequest request, String userToken) {
		// Returns 1 after storing the token for registSuccess, and 0 for an empty token or one
		// fixed value written all upper or all lower case.
		int status = 0;
		System.out.println("StringRegist userToken:---------" + (userToken != null ? "[set]" : "null"));
		if (userToken.equals("")
				|| userToken.equals(
						"BECAC6071D247E0D11DD9225157E24CF")
				|| userToken.equals(
						"becac6071d247e0d11dd9225157e24cf")) {
			return status;
		} else {
			HttpSession sessions = request.getSession();
			sessions.setAttribute("userRegistToken", userToken);
			status = 1;
		}
		return status;
	}

	@RequestMapping("postUsername.action")
	@ResponseBody
	public int postUsername(String username, HttpSession sessions) {
		System.out.println("String username:---------" + username);
		// An empty name returns 1 without changing the session, so any earlier loginName stays.
		if (username.equals("")) {
			return 1;
		} else {
			// 接受loginName
			sessions.setAttribute("loginName", username);
			Person person = new Person();
			// A leading "!" sends the lookup to the admin table, using the name without it.
			String excl = String.valueOf(username.charAt(0));
			// 如果是管理员
			if (excl.equals("!")) {
				String adminName = username.substring(1);
				// 首次查询
				person = service.selUserByAdminName(adminName);
				sessions.setAttribute("searchedPersonCode", person.getPersonCode());
				sessions.setAttribute("searchedPersonToken", person.getToken());
				System.out.println("postUsername------" + sessions.getAttribute("loginName"));
				System.out.println("searchedPersonCode------" + sessions.getAttribute("searchedPersonCode"));
				System.out.println("searchedPersonToken------" + (sessions.getAttribute("searchedPersonToken") != null ? "[set]" : "null"));
			} else if (!excl.equals("!")) {
				// 首次查询
				person = service.selUserByName(username);
				sessions.setAttribute("searchedPersonCode", person.getPersonCode());
				sessions.setAttribute("searchedPersonToken", person.getToken());
				System.out.println("postUsername------" + sessions.getAttribute("loginName"));
				System.out.println("searchedPersonCode------" + sessions.getAttribute("searchedPersonCode"));
				System.out.println("searchedPersonToken------" + (sessions.getAttribute("searchedPersonToken") != null ? "[set]" : "null"));
			}
			// Returns 1 whether or not the lookup found anyone.
			return 1;
		}
	}

	@RequestMapping("loginWithUT.action")
	@ResponseBody
	public int loginWithUT(String userToken, HttpSession sessions) {
		// Returns 1 if the token is accepted, 0 if rejected. It is stored in either case because
		// the write comes before the check.
		int status = 0;
		System.out.println("String userToken:---------" + (userToken != null ? "[set]" : "null"));
		sessions.setAttribute("userToken", userToken);
		if(userToken.equals("")
			|| userToken.equals(
					"BECAC6071D247E0D11DD9225157E24CF")
			|| userToken.equals(
					"becac6071d247e0d11dd9225157e24cf")) {
			return status;
		} 
		else {
				sessions.setAttribute("userToken", userToken);
				System.out.println("ut------" + (sessions.getAttribute("userToken") != null ? "[set]" : "null"));
				status = 1;
		}
		return status;
	}

	@RequestMapping("Homepage.action")
	public String homepage(ModelMap model, HttpSession sessions) {
		System.out.println("System Load Okay!--------------");
		String eventName = (String) sessions.getAttribute("eventName");
		// No eventName means loginSuccess has not run, or logOut has cleared it.
		if (eventName == null) {
			sessions.removeAttribute("eventName");
			sessions.removeAttribute("loginedPer");
			return "Homepage";
		} else {
			Person ret = new Person();
			Person loginedPer = new Person();
			// loginSuccess sets eventName and loginedPer together, and every clearing path removes
			// both.
			loginedPer = (Person) sessions.getAttribute("loginedPer");
			loginedPer.setUsername(eventName);
			// The stored session string is compared with the MD5-based string built from eventName
			// and the password, with any "!" still present.
			String sessionStr = service.getUserSession(loginedPer.getPersonCode());
			String md5UtilStr = myMD5Util.encryptUserSession(loginedPer.getUsername(), loginedPer.getPassword());

			if (!sessionStr.equals(md5UtilStr)) {
				System.out.println("Homepage--overDDL---------" + loginedPer);
				sessions.removeAttribute("eventName");
				sessions.removeAttribute("loginedPer");
				return "Homepage";
			} else
				System.out.println("Homepage-----------" + loginedPer);
				service.resetUserSession(loginedPer.getPersonCode());
				// The admin branch strips the "!" and checks it with the token that loginSuccess
				// copied into the person.
				if (String.valueOf(eventName.charAt(0)).equals("!")) {
					loginedPer.setUsername(loginedPer.getUsername().substring(1));
					ret = service.adminLogin(loginedPer.getUsername(), loginedPer.getToken());
					if (ret != null) {
						List<Indent> indents = service.showAllAdminIndent();
						System.out.println(indents);
						model.put("adminName", loginedPer.getUsername());
						model.put("AllIndents", indents);
						int tradeCount = service.getTradingCount();
						model.put("tradeCount", tradeCount);
						return "adminIndentList";
					} else if (ret == null)
						return "Homepage";
				} else {
					// If ret is null, this falls through to Homepage at the end.
					ret = service.login(loginedPer.getUsername(), loginedPer.getToken());
					if (loginedPer != null) {
						String level = service.getLevel(loginedPer);
						List<Song> list = songService.likeSongs();
						if (ret != null) {
							service.updUserSession(loginedPer);
							model.put("list", list);
							model.put("username", loginedPer.getUsername());
							model.put("password", loginedPer.getPassword());
							model.put("personCode", loginedPer.getPersonCode());
							model.put("noSharp", loginedPer.getPersonCode().substring(1));
							model.put("personLevel", level);
							model.put("personListened", loginedPer.getPersonListened());
							return "logined";
						}
					}
				}

		}
		return "Homepage";

	}

	/**
	 * 返回首页
	 * 
	 * @param model
	 * @param sessions
	 * @return
	 */
	@RequestMapping("logo.action")
	public String logo(ModelMap model, HttpSession sessions) {
		// Shared pattern with findMusic and myFriends: a session person means the logged-in view,
		// and no person means Homepage.
		Person loginedPer = new Person();
		loginedPer = (Person) sessions.getAttribute("loginedPer");
		if (loginedPer != null) {
			List<Song> list = songService.likeSongs();
			model.put("list", list);
			model.put("username", loginedPer.getUsername());
			model.put("password", loginedPer.getPassword());
			model.put("personCode", loginedPer.getPersonCode());
			model.put("noSharp", loginedPer.getPersonCode().substring(1));
			model.put("personLevel", service.getLevel(loginedPer));
			model.put("personListened", loginedPer.getPersonListened());
			return "logined";
		}
		return "Homepage";
	}

	/**
	 * 查看后台统计数据
	 * 
	 * @param model
	 * @param session
	 * @return
	 */
	@RequestMapping("StationAnalysis.action")
	public String stationAnalysis(ModelMap model, HttpSession session) {
		Person loginedPer = new Person();
		loginedPer = (Person) session.getAttribute("loginedPer");
		// Non-admins, including visitors with no login, go to the login view.
		if (!service.isAdmin(loginedPer))
			return "userLogin";
		// Needs at least five entries, read in list order into ack1 to ack5; fewer throw
		// IndexOutOfBoundsException.
		List<AckTime> ackList = service.getAckTime();
		int ack1 = 0, ack2 = 0, ack3 = 0, ack4 = 0, ack5 = 0;
		ack1 = ackList.get(0).getNum();
		ack2 = ackList.get(1).getNum();
		ack3 = ackList.get(2).getNum();
		ack4 = ackList.get(3).getNum();
		ack5 = ackList.get(4).getNum();
		int lineCount = service.readLineCount();
		model.put("lineCount", lineCount);
		model.put("ack1", ack1);
		model.put("ack2", ack2);
		model.put("ack3", ack3);
		model.put("ack4", ack4);
		model.put("ack5", ack5);
		Monite m = null;
		// The system property "monitor.csv" chooses the file, and the second argument is used only
		// when it is unset.
		CSVReader reader = new CSVReader(System.getProperty("monitor.csv", "V:\\WorkSpaces\\JavaEEStructure\\DataCollector01.csv"));
		// On IOException the trace is printed and m stays null, so the view gets a null "monite".
		try {
			m = reader.getElementLine();
			System.out.println(m.toString());
		} catch (IOException e) {
			e.printStackTrace();
		}

		model.put("adminName", loginedPer.getUsername());
		model.put("monite", m);
		return "stationAnalysis";
	}

	@RequestMapping("mapEcharts.action")
	public String mapEcharts(HttpSession sessions, ModelMap model) {
		Person loginedPer = new Person();
		loginedPer = (Person) sessions.getAttribute("loginedPer");
		// Admin check as in stationAnalysis, then only the admin name goes to the map view.
		if (!service.isAdmin(loginedPer))
			return "userLogin";
		model.put("adminName", loginedPer.getUsername());
		return "echarts/mapMain";
	}

	@RequestMapping("web.action")
	public String web() {
		return "AckTime";
	}

	@RequestMapping("aboutMe.action")
	public String aboutMe(ModelMap model, HttpSession sessions) {
		System.out.println("AboutMeAction");
		Person loginedPer = new Person();
		loginedPer = (Person) sessions.getAttribute("loginedPer");
		if (loginedPer != null) {
			// A list whose first order id is "isNull" sends the user to Homepage. A null list
			// skips the check and goes into the model as null.
			List<Indent> indentList = indentService.showMyIndentList(loginedPer.getPersonCode());
			if(indentList != null) {
				if ("isNull".equals(indentList.get(0).getOrdersId())) {
					return "Homepage";
				}
			}
			System.out.println(indentList);
			List<Song> list = songService.likeSongs();
			model.put("list", list);
			model.put("username", loginedPer.getUsername());
			model.put("password", loginedPer.getPassword());
			model.put("personCode", loginedPer.getPersonCode());
			model.put("noSharp", loginedPer.getPersonCode().substring(1));
			model.put("personLevel", service.getLevel(loginedPer));
			model.put("personListened", loginedPer.getPersonListened());
			model.put("myIndent", indentList);
			return "aboutMe";
		}
		return "Homepage";
	}

	@RequestMapping("findMusic.action")
	public String findMusic(ModelMap model, HttpSession sessions) {
		Person loginedPer = new Person();
		loginedPer = (Person) sessions.getAttribute("loginedPer");
		if (loginedPer != null) {
			List<Song> list = songService.likeSongs();
			model.put("list", list);
			model.put("username", loginedPer.getUsername());
			model.put("password", loginedPer.getPassword());
			model.put("personCode", loginedPer.getPersonCode());
			model.put("noSharp", loginedPer.getPersonCode().substring(1));
			model.put("personLevel", service.getLevel(loginedPer));
			model.put("personListened", loginedPer.getPersonListened());
			return "logined";
		}
		return "Homepage";

	}

	@RequestMapping("myMusic.action")
	public String myMusic(ModelMap model, HttpSession sessions) {
		Person loginedPer = new Person();
		loginedPer = (Person) sessions.getAttribute("loginedPer");
		if (loginedPer != null) {
			// The shared list plus the person's own songs, fetched by person code.
			List<Song> list = songService.likeSongs();
			model.put("list", list);
			List<Song> mySong = songService.mySong(loginedPer.getPersonCode());
			System.out.println(mySong+String.valueOf(Math.random()));
			model.put("mySong", mySong);
			model.put("username", loginedPer.getUsername());
			model.put("password", loginedPer.getPassword());
			model.put("personCode", loginedPer.getPersonCode());
			model.put("noSharp", loginedPer.getPersonCode().substring(1));
			model.put("personLevel", service.getLevel(loginedPer));
			model.put("personListened", loginedPer.getPersonListened());
			return "loginedAndMyMusic";
		}
		return "Homepage";
	}

	@RequestMapping("myFriends.action")
	public String myFriends(ModelMap model, HttpSession sessions) {
		Person loginedPer = new Person();
		loginedPer = (Person) sessions.getAttribute("loginedPer");
		if (loginedPer != null) {
			List<Song> list = songService.likeSongs();
			model.put("list", list);
			model.put("username", loginedPer.getUsername());
			model.put("password", loginedPer.getPassword());
			model.put("personCode", loginedPer.getPersonCode());
			model.put("noSharp", loginedPer.getPersonCode().substring(1));
			model.put("personLevel", service.getLevel(loginedPer));
			model.put("personListened", loginedPer.getPersonListened());
			return "logined";
		}
		return "Homepage";
	}

	@RequestMapping("searchSongs.action")
	public String searchSongs(String searchText, ModelMap model, HttpSession sessions) {
		Person loginedPer = new Person();
		loginedPer = (Person) sessions.getAttribute("loginedPer");
		// A null or empty search behaves like logo.
		if (searchText == null || searchText.equals("")) {
			if (loginedPer != null) {
				List<Song> list = songService.likeSongs();
				model.put("list", list);
				model.put("username", loginedPer.getUsername());
				model.put("password", loginedPer.getPassword());
				model.put("personCode", loginedPer.getPersonCode());
				model.put("noSharp", loginedPer.getPersonCode().substring(1));
				model.put("personLevel", service.getLevel(loginedPer));
				model.put("personListened", loginedPer.getPersonListened());
				System.out.println();
				return "logined";
			}
			return "Homepage";

		}
		else {
			// ret records what happened. It becomes 5 for a non-numeric id, 0 if the fetch throws,
			// the call() result otherwise, and 6 once no song is found; only 6 changes the view.
			int ret=0;
			String sharp = String.valueOf(searchText.charAt(0));
			Song song;
			// For example, "#42" missing from the store builds a fetch task with 42 and queries
			// again. "#abc" fails parseInt, sets ret to 5, finds no song, and then ret becomes 6.
			if (sharp.equals("#")) {
				searchText = searchText.substring(1);
				song = songService.selBySongId(searchText);
				if(song==null) {
					try {
						int intid = Integer.parseInt(searchText);
						GetMusicFromNeteaseThreadAndIns ins = new GetMusicFromNeteaseThreadAndIns(intid);
						// call() is invoked directly, so the request waits for the fetch to finish
						// before the second lookup.
						ret=ins.call();
						song = songService.selBySongId(searchText);
					}catch(NumberFormatException e) {
						ret=5;
					}catch(Exception e) {
						ret=0;
					}
				}
			} else {
				// A text without "#" is a name search, with no fetch on a miss.
				song = songService.selBySongName(searchText);
			}
			System.out.println(searchText);
			System.out.println(song);
			List<Song> list = songService.likeSongs();
			// Any miss sets 6 and puts empty strings so the view still finds the keys.
			if (song != null) {
				model.put("searchedSong", song);
			} else {
				ret=6;
				model.put("searchedSong", "");
				model.put("searchedSongid", "");
			}
			model.put("list", list);
			if (loginedPer != null) {
				// Adds to the listened count on every non-empty search by a logged-in user, found
				// or not.
				songService.addListened(loginedPer);
				model.put("username", loginedPer.getUsername());
				model.put("password", loginedPer.getPassword());
				model.put("personCode", loginedPer.getPersonCode());
				model.put("noSharp", loginedPer.getPersonCode().substring(1));
				model.put("personLevel", service.getLevel(loginedPer));
				model.put("personListened", loginedPer.getPersonListened());
				System.out.println("loginedPer---------" + loginedPer);
				// Logged-in users get the "error" view on a miss, while anonymous users get
				// "ErrorUnLogined".
				if(ret==6)
					return "error";
				else
					return "logined";
			} else {
				if(ret==6)
					return "ErrorUnLogined";
				else
					return "searchedButNotLogined";
			}
		}

	}

	@RequestMapping("likes.action")
	public void likeSongs(ModelMap model) {
		// With a void return, Spring derives the view name from the request path.
		List<Song> list = songService.likeSongs();

		model.put("list", list);
	}

	@RequestMapping("likeAct.action")
	@ResponseBody
	public int likeAct(String id, HttpSession sessions) {
		Person loginedPer = new Person();
		loginedPer = (Person) sessions.getAttribute("loginedPer");
		// Returns 0 when nobody is logged in; otherwise it returns the service status unchanged.
		if (loginedPer == null)
			return 0;
		int status = songService.likeAct(id, loginedPer.getPersonCode());
		System.out.println(status);
		return status;
	}

	@RequestMapping("unlikeAct.action")
	@ResponseBody
	public int unlikeAct(String id, HttpSession sessions) {
		Person loginedPer = new Person();
		loginedPer = (Person) sessions.getAttribute("loginedPer");
		// Same contract as likeAct, but it calls unlikeAct.
		if (loginedPer == null)
			return 0;
		int status = songService.unlikeAct(id, loginedPer.getPersonCode());
		System.out.println(status + "---------unlikeAct");
		return status;
	}

	@RequestMapping("buyAct.action")
	@ResponseBody
	public int buyAct(String id, HttpSession sessions) {
		Person loginedPer = new Person();
		loginedPer = (Person) sessions.getAttribute("loginedPer");
		// Same contract as likeAct; the purchase goes through PersonService.
		if (loginedPer == null)
			return 0;
		int status = service.buySong(id, loginedPer.getPersonCode());
		System.out.println(status + "--------------buy");
		return status;

	}

	/**
	 * ---------------------------------------------------------------------------
	 * 后台管理控制
	 */

	@RequestMapping("indent.action")
	public String indentList(ModelMap model, HttpSession sessions) {
		Person loginedPer = new Person();
		loginedPer = (Person) sessions.getAttribute("loginedPer");
		// Non-admins go to the login view before any order data is loaded.
		if (!service.isAdmin(loginedPer))
			return "userLogin";
		List<Indent> indents = service.showAllAdminIndent();
		System.out.println(indents);
		System.out.println(loginedPer);
		model.put("adminName", loginedPer.getUsername());
		model.put("AllIndents", indents);
		int tradeCount = service.getTradingCount();
		model.put("tradeCount", tradeCount);
		return "adminIndentList";

	}

	@RequestMapping("user.action")
	public String userList(ModelMap model, HttpSession sessions) {
		Person loginedPer = new Person();
		loginedPer = (Person) sessions.getAttribute("loginedPer");
		// Admin check as in indentList, then the full user list.
		if (!service.isAdmin(loginedPer))
			return "userLogin";
		List<Person> users = service.showAllAdminUser();
		System.out.println(users);
		System.out.println(loginedPer);
		model.put("adminName", loginedPer.getUsername());
		model.put("AllUsers", users);
		return "adminUserList";
	}

	@RequestMapping("logOut.action")
	public String logOut(HttpSession sessions) {
		if (sessions.getAttribute("loginedPer") == null)
			return "Homepage";
		// The counter is lowered only when someone is logged in.
		service.remLineCount();
		Person loginedPer = new Person();
		loginedPer = (Person) sessions.getAttribute("loginedPer");
		service.resetUserSession(loginedPer.getPersonCode());
		sessions.removeAttribute("userToken");
		// Removing eventName makes homepage return early to Homepage after logout.
		sessions.removeAttribute("eventName");
		loginedPer = null;
		// Setting a session attribute to null removes it, as removeAttribute would.
		sessions.setAttribute("loginedPer", loginedPer);
		return "Homepage";
	}
}
