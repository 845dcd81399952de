/*
 * Spring MVC controller that drives login, registration, page navigation, song search, like and
 * buy actions, and admin views for a music site. Login takes several requests in one session.
 * postUsername looks the name up (a leading "!" marks an admin) and stores the found person code
 * and token. loginWithUT stores the token the client sends. loginSuccess compares the two and, if
 * they match, stores a Person under "loginedPer". Most later handlers read "loginedPer": when it
 * is present they fill the model with the same user keys and show a logged-in view, and otherwise
 * they return "Homepage" or "userLogin". homepage resumes a login from "eventName" after matching
 * a stored session string against one built by MyMD5Util.
 */
package edu.dormeza.project.controller;

import edu.dormeza.project.model.service.IndentService;
import edu.dormeza.project.model.service.PersonService;
import edu.dormeza.project.model.service.SongService;
import edu.dormeza.project.model.vo.AckTime;
import edu.dormeza.project.model.vo.Indent;
import edu.dormeza.project.model.vo.Person;
import edu.dormeza.project.model.vo.Song;
import edu.dormeza.project.util.MyMD5Util;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 获取页面信息后跳转页面
 * @类名 MusicBasicAction
 */
@Controller
public class MusicBasicAction {
	/**
	 * Holds the person logic: login checks, tokens, session strings, the line counter, levels,
	 * purchases and the admin lists.
	 */
	@Autowired
	private PersonService service;

	@Autowired
	private SongService songService;

	@Autowired
	private IndentService indentService;

	/**
	 * Only homepage uses this, to rebuild the session string it compares with the stored one.
	 */
	private MyMD5Util myMD5Util = new MyMD5Util();

	// 跳转登录界面1
	@RequestMapping("userLogin.action")
	public String userLogin() {
		return "userLogin";
	}
	
	/**
	 * Maps a second URL to the same login view as userLogin.
	 */
	@RequestMapping("login.action")
	public String login() {
		return "userLogin";
	}

	// 跳转注册界面
	@RequestMapping("userRegist.action")
	public String registUser() {
		return "userRegist";
	}

	// 登陆成功转入主页
	@RequestMapping("loginSuccess.action")
	public String loginSuccess(HttpServletRequest request, ModelMap model) {
		// Rebuilds the person from the session values that postUsername stored, then checks it
		// against the token that loginWithUT stored.
		Person person = new Person();
		Person ret = null;
		String excl = "";
		HttpSession sessions = request.getSession();
		
		// Runs on every request to this action, before any check, so failed attempts also raise
		// the counter that stationAnalysis reads and logOut lowers.
		service.insLineCount();
		
		String searchedPersonToken = (String) sessions.getAttribute("searchedPersonToken");
		String loginName = (String) sessions.getAttribute("loginName");
		String searchedPersonCode = (String) sessions.getAttribute("searchedPersonCode");
		person.setToken(searchedPersonToken);
		person.setUsername(loginName);
		person.setPersonCode(searchedPersonCode);

		String userToken = (String) sessions.getAttribute("userToken");
		// postUsername and loginWithUT must both have run in this session; if either value is
		// missing, nothing else in the session changes.
		if (userToken == null || loginName == null) {
			return "userLogin";
		}

		// Stores the raw name, including any leading "!", so that homepage can later resume this
		// login.
		sessions.setAttribute("eventName", person.getUsername());

		// Service login runs only when the client token equals the stored token exactly. Otherwise
		// ret stays null and excl stays "", so control goes to the user branch.
		if(userToken.equals(searchedPersonToken)){
			// A leading "!" marks an admin. For example, "!root" becomes "root" and is checked
			// with adminLogin("root", token).
			excl = String.valueOf(person.getUsername().charAt(0));
			if (excl.equals("!")) {
				person.setUsername(person.getUsername().substring(1));
				ret = service.adminLogin(person.getUsername(), userToken);
			} else {
				ret = service.login(person.getUsername(), userToken);
			}
		}
		// Only the listened count is copied from the service result onto the session person.
		if (ret != null) {
			person.setPersonListened(ret.getPersonListened());
		}
		
		// The person is stored before the outcome is known, and each failing path below removes it
		// again.
		sessions.setAttribute("loginedPer", person);
		Person loginedPer = new Person();
		loginedPer = (Person) sessions.getAttribute("loginedPer");
		System.out.println(loginedPer);
		System.out.println("----------------------");
		// If adminLogin returned null, the admin branch falls through to the shared cleanup at the
		// end.
		if (excl.equals("!")) {
			System.out.println("equals !=========");
			if (ret != null) {
				List<Indent> indents = service.showAllAdminIndent();
				System.out.println(indents);
				model.put("adminName", person.getUsername());
				model.put("AllIndents", indents);
				return "adminIndentList";
			}
		} else {
			if (loginedPer != null) {

				// getUT is the token stored for this person code. Both comparisons below use the
				// upper-cased client token.
				String getUT = service.getUserToken(loginedPer.getPersonCode());
				// With the exact check above, both must pass, so only a token with no lower-case
				// letters can succeed. For example, sent "ab12" with stored "ab12" passes the
				// first check, but "AB12" differs here and the handler returns Homepage.
				if (!userToken.toUpperCase().equals(searchedPersonToken)) {
					sessions.removeAttribute("eventName");
					sessions.removeAttribute("loginedPer");
					sessions.removeAttribute("userToken");
					return "Homepage";
				} else {
					if (userToken.toUpperCase().equals(getUT) == false) {
						sessions.removeAttribute("eventName");
						sessions.removeAttribute("loginedPer");
						sessions.removeAttribute("userToken");

						return "userLogin";
					} else {
						// Records the session string for this person. homepage later compares it
						// with encryptUserSession.
						service.updUserSession(loginedPer);
					}
				}
				// The level and song list are fetched before ret is checked, and they are used
				// only when ret is not null.
				String level = service.getLevel(person);
				List<Song> list = songService.likeSongs();

				System.out.println(ret);
				if (ret != null) {
					model.put("list", list);
					model.put("username", loginedPer.getUsername());
					model.put("password", loginedPer.getPassword());
					model.put("personCode", loginedPer.getPersonCode());
					model.put("personLevel", level);
					model.put("personListened", loginedPer.getPersonListened());
					return "logined";
				}
			}
		}
		// Shared failure exit: it clears the three login attributes so that later handlers see no
		// logged-in user.
		sessions.removeAttribute("eventName");
		sessions.removeAttribute("loginedPer");
		sessions.removeAttribute("userToken");
		return "userLogin";
	}

	// 注册成功
	@RequestMapping("registSuccess.action")
	public String registSuccess(HttpServletRequest request, Person person, ModelMap model) {
		// The person code is "#" followed by the epoch milliseconds, for example "#123456789".
		// searchSongs uses the same "#" prefix for ids.
		Date date = new Date();
		String d = "#" + String.valueOf(date.getTime());
		person.setPersonCode(d);
		// Spring binds the Person from the request parameters. regist must run first because the
		// token is stored under the new person code.
		service.regist(person);
		HttpSession sessions = request.getSession();

		// The token was set by registWithUT. If that call stored nothing, a null value is passed
		// on.
		String userToken = (String) sessions.getAttribute("userRegistToken");
		service.updUserToken(person.getPersonCode(), userToken);

		return "userLogin";
	}

	// 注册时读取Token 正常返回1 异常返回0（校验用）
	@ResponseBody
	@RequestMapping("registWithUT.action")
	public int registWithUT(HttpServletRequest request, String userToken) {
		// Returns 1 after storing the token for registSuccess. It returns 0 for an empty token or
		// for one fixed value in all-upper or all-lower case; other case mixes of that value are
		// accepted.
		int status = 0;

		if (userToken.equals("") || (userToken.equals("BECAC6071D247E0D11DD9225157E24CF")
				|| userToken.equals("becac6071d247e0d11dd9225157e24cf"))) {

		} else {
			HttpSession sessions = request.getSession();
			sessions.setAttribute("userRegistToken", userToken);
			status = 1;
		}
		return status;
	}

	/**
	 * Returns 1 for every input, so the client never learns whether the name exists. loginName is
	 * stored before the lookup.
	 */
	@ResponseBody
	@RequestMapping("postUsername.action")
	public int postUsername(String username, HttpSession sessions) {
		System.out.println("String username:---------" + username);
		if (username.equals("")) {

		} else {
			sessions.setAttribute("loginName", username);

			Person person = new Person();

			// For an admin, the lookup uses the name without the "!". The code and token found are
			// stored for loginSuccess to compare.
			String excl = String.valueOf(username.charAt(0));
			if (excl.equals("!")) {
				String adminName = username.substring(1);
				person = service.selUserByAdminName(adminName);
				sessions.setAttribute("searchedPersonCode", person.getPersonCode());
				sessions.setAttribute("searchedPersonToken", person.getToken());

				System.out.println("postUsername------" + sessions.getAttribute("loginName"));
				System.out.println("searchedPersonCode------" + sessions.getAttribute("searchedPersonCode"));

			} else {
				if (!excl.equals("!")) {
					// Non-admin lookup by the full name. Its results go into the same two session
					// keys as the admin path.
					person = service.selUserByName(username);
					sessions.setAttribute("searchedPersonCode", person.getPersonCode());
					sessions.setAttribute("searchedPersonToken", person.getToken());

					System.out.println("postUsername------" + sessions.getAttribute("loginName"));
					System.out.println("searchedPersonCode------" + sessions.getAttribute("searchedPersonCode"));

				}
			}

		}
		return 1;
	}

	@ResponseBody
	@RequestMapping("loginWithUT.action")
	public int loginWithUT(String userToken, HttpSession sessions) {
		// Returns 1 when the token is accepted, otherwise 0. The token is stored before the check,
		// so an empty or rejected value still replaces the previous "userToken".
		int status = 0;

		sessions.setAttribute("userToken", userToken);

		if (userToken.equals("") || (userToken.equals("BECAC6071D247E0D11DD9225157E24CF")
				|| userToken.equals("becac6071d247e0d11dd9225157e24cf"))) {

		} else {
			sessions.setAttribute("userToken", userToken);
			status = 1;
		}
		return status;
	}

	@RequestMapping("Homepage.action")
	public String homepage(ModelMap model, HttpSession sessions) {
		System.out.println("System Load Okay!--------------");
		// eventName is set only by loginSuccess. A null value means no login has been started in
		// this session.
		String eventName = (String) sessions.getAttribute("eventName");
		if (eventName == null) {
			sessions.removeAttribute("eventName");
			sessions.removeAttribute("loginedPer");
			return "Homepage";
		} else {
			// An empty eventName skips all checks and falls through to Homepage.
			if (!eventName.equals("")) {
				Person ret = new Person();
				Person loginedPer = new Person();
				// loginSuccess sets eventName and loginedPer together, and its failure paths
				// remove both.
				loginedPer = (Person) sessions.getAttribute("loginedPer");
				loginedPer.setUsername(eventName);

				// The stored session string must equal the MD5-based string built from the name
				// and password. Note that the name here is eventName, which may still carry the
				// "!".
				String sessionStr = service.getUserSession(loginedPer.getPersonCode());
				String md5UtilStr = myMD5Util.encryptUserSession(loginedPer.getUsername(), loginedPer.getPassword());
				if (sessionStr.equals(md5UtilStr) == false) {
					System.out.println("Homepage--overDDL---------" + loginedPer);
					sessions.removeAttribute("eventName");
					sessions.removeAttribute("loginedPer");
					return "Homepage";
				} else {
					System.out.println("Homepage-----------" + loginedPer);
					// Reached only when the strings match. On the user path, updUserSession runs
					// again below once login succeeds.
					service.resetUserSession(loginedPer.getPersonCode());
				}

				// The "!" is stripped before adminLogin, which uses the token that loginSuccess
				// copied from searchedPersonToken.
				String excl = String.valueOf(eventName.charAt(0));
				if (excl.equals("!")) {
					loginedPer.setUsername(loginedPer.getUsername().substring(1));
					ret = service.adminLogin(loginedPer.getUsername(), loginedPer.getToken());
					if (ret != null) {
						List<Indent> indents = service.showAllAdminIndent();
						System.out.println(indents);
						model.put("adminName", loginedPer.getUsername());
						model.put("AllIndents", indents);
						return "adminIndentList";
					}
					if (ret == null) {
						return "Homepage";
					}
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
							model.put("personLevel", level);
							model.put("personListened", loginedPer.getPersonListened());
							return "logined";
						}
					}
				}
			}
		}
		return "Homepage";
	}

	@RequestMapping("logo.action")
	public String logo(ModelMap model, HttpSession sessions) {
		// Same pattern as findMusic and myFriends: a session person means the logged-in view with
		// the shared user keys, and no person means Homepage.
		Person loginedPer = new Person();
		loginedPer = (Person) sessions.getAttribute("loginedPer");
		if (loginedPer != null) {
			List<Song> list = songService.likeSongs();
			model.put("list", list);
			model.put("username", loginedPer.getUsername());
			model.put("password", loginedPer.getPassword());
			model.put("personCode", loginedPer.getPersonCode());
			model.put("personLevel", service.getLevel(loginedPer));
			model.put("personListened", loginedPer.getPersonListened());
			return "logined";
		} else {
			return "Homepage";
		}
	}
	
	@RequestMapping("StationAnalysis.action")
	public String stationAnalysis(ModelMap model, HttpSession session) {
		Person loginedPer = (Person) session.getAttribute("loginedPer");
		// Only admins may see statistics; isAdmin receives whatever is in the session, which may
		// be null.
		if (!service.isAdmin(loginedPer)) {
			return "userLogin";
		}
		// Needs at least five AckTime entries, read in list order into ack1 to ack5; a shorter
		// list throws IndexOutOfBoundsException.
		List<AckTime> ackList = service.getAckTime();
		int ack1 = 0;
		int ack2 = 0;
		int ack3 = 0;
		int ack4 = 0;
		int ack5 = 0;
		ack1 = ackList.get(0).getNum();
		ack2 = ackList.get(1).getNum();
		ack3 = ackList.get(2).getNum();
		ack4 = ackList.get(3).getNum();
		ack5 = ackList.get(4).getNum();
		// This is the counter that loginSuccess raises and logOut lowers.
		int lineCount = service.readLineCount();
		model.put("lineCount", lineCount);
		model.put("ack1", ack1);
		model.put("ack2", ack2);
		model.put("ack3", ack3);
		model.put("ack4", ack4);
		model.put("ack5", ack5);
		return "stationAnalysis";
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
		// The list stays null when nobody is logged in, but it is used only on the logged-in path.
		List<Indent> indentList = null;
		if (loginedPer != null) {
			indentList = indentService.showMyIndentList(loginedPer.getPersonCode());
		}
		System.out.println(indentList);
		if (loginedPer != null) {
			List<Song> list = songService.likeSongs();
			model.put("list", list);
			model.put("username", loginedPer.getUsername());
			model.put("password", loginedPer.getPassword());
			model.put("personCode", loginedPer.getPersonCode());
			model.put("personLevel", service.getLevel(loginedPer));
			model.put("personListened", loginedPer.getPersonListened());
			model.put("myIndent", indentList);
			return "aboutMe";
		} else {
			return "Homepage";
		}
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
			model.put("personLevel", service.getLevel(loginedPer));
			model.put("personListened", loginedPer.getPersonListened());
			return "logined";
		} else {
			return "Homepage";
		}
	}

	//进入我的音乐页
	@RequestMapping("myMusic.action")
	public String myMusic(ModelMap model, HttpSession sessions) {
		Person loginedPer = new Person();
		loginedPer = (Person) sessions.getAttribute("loginedPer");
		if (loginedPer != null) {
			// 基本信息返参
			List<Song> list = songService.likeSongs();
			model.put("list", list);
			// The person's own songs, fetched by person code, are added alongside the shared list.
			List<Song> mySong = songService.mySong(loginedPer.getPersonCode());

			System.out.println(mySong + String.valueOf(Math.random()));
			model.put("mySong", mySong);

			model.put("username", loginedPer.getUsername());
			model.put("password", loginedPer.getPassword());
			model.put("personCode", loginedPer.getPersonCode());
			model.put("personLevel", service.getLevel(loginedPer));
			model.put("personListened", loginedPer.getPersonListened());
			return "loginedAndMyMusic";
		} else {
			return "Homepage";
		}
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
			model.put("personLevel", service.getLevel(loginedPer));
			model.put("personListened", loginedPer.getPersonListened());
			return "logined";
		} else {
			return "Homepage";
		}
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
				model.put("personLevel", service.getLevel(loginedPer));
				model.put("personListened", loginedPer.getPersonListened());
				System.out.println();
				return "logined";
			} else {
				return "Homepage";
			}
		} else {
			// A leading "#" means an id search: "#42" calls selBySongId("42"), while "Hello" calls
			// selBySongName("Hello").
			String sharp = String.valueOf(searchText.charAt(0));
			Song song;
			// 输入歌曲名称
			if (sharp.equals("#") == false) {
				song = songService.selBySongName(searchText);
				// 输入【#+歌曲Id】
			} else {
				searchText = searchText.substring(1);
				song = songService.selBySongId(searchText);
			}

			System.out.println(searchText);
			System.out.println(song);
			// 基本信息返参
			List<Song> list = songService.likeSongs();
			// When nothing is found, the keys are set to empty strings so the view still finds
			// them.
			if (song != null) {
				model.put("searchedSong", song);
			} else {
				model.put("searchedSong", "");
				model.put("searchedSongid", "");
			}
			model.put("list", list);

			if (loginedPer != null) {
				// Adds to the listened count on every non-empty search by a logged-in user,
				// whether or not a song was found.
				songService.addListened(loginedPer);
				model.put("username", loginedPer.getUsername());
				model.put("password", loginedPer.getPassword());
				model.put("personCode", loginedPer.getPersonCode());
				model.put("personLevel", service.getLevel(loginedPer));
				model.put("personListened", loginedPer.getPersonListened());
				System.out.println("loginedPer---------" + loginedPer);
				return "logined";
			} else {
				// Anonymous searches get their own view and no user keys.
				return "searchedButNotLogined";
			}
		}
	}

	/**
	 * With a void return and no response body, Spring derives the view name from the request path.
	 */
	@RequestMapping("likes.action")
	public void likeSongs(ModelMap model) {
		// 歌曲基本信息返参
		List<Song> list = songService.likeSongs();
		model.put("list", list);
	}

	@ResponseBody
	@RequestMapping("likeAct.action")
	public int likeAct(String id, HttpSession sessions) {
		Person loginedPer = new Person();
		loginedPer = (Person) sessions.getAttribute("loginedPer");
		if (loginedPer == null) {
			return 0;
		}
		int status = songService.likeAct(id, loginedPer.getPersonCode());
		System.out.println(status);
		return status;
	}

	@ResponseBody
	@RequestMapping("unlikeAct.action")
	public int unlikeAct(String id, HttpSession sessions) {
		Person loginedPer = new Person();
		loginedPer = (Person) sessions.getAttribute("loginedPer");
		if (loginedPer == null) {
			return 0;
		}
		int status = songService.unlikeAct(id, loginedPer.getPersonCode());
		System.out.println(status + "---------unlikeAct");
		return status;
	}

	@ResponseBody
	@RequestMapping("buyAct.action")
	public int buyAct(String id, HttpSession sessions) {
		Person loginedPer = new Person();
		loginedPer = (Person) sessions.getAttribute("loginedPer");
		if (loginedPer == null) {
			return 0;
		}
		int status = service.buySong(id, loginedPer.getPersonCode());
		System.out.println(status + "--------------buy");
		return status;
	}

	@RequestMapping("indent.action")
	public String indentList(ModelMap model, HttpSession sessions) {
		Person loginedPer = new Person();
		loginedPer = (Person) sessions.getAttribute("loginedPer");
		// Non-admins, including requests with no login, are sent to the login view.
		if (!service.isAdmin(loginedPer)) {
			return "userLogin";
		}

		List<Indent> indents = service.showAllAdminIndent();
		System.out.println(indents);
		System.out.println(loginedPer);
		model.put("adminName", loginedPer.getUsername());
		model.put("AllIndents", indents);
		return "adminIndentList";
	}

	@RequestMapping("user.action")
	public String userList(ModelMap model, HttpSession sessions) {
		Person loginedPer = new Person();
		loginedPer = (Person) sessions.getAttribute("loginedPer");
		// Admin check as in indentList, before the full user list is loaded.
		if (!service.isAdmin(loginedPer)) {
			return "userLogin";
		}

		List<Person> users = service.showAllAdminUser();
		System.out.println(users);
		System.out.println(loginedPer);
		model.put("adminName", loginedPer.getUsername());
		model.put("AllUsers", users);
		return "adminUserList";
	}

	@RequestMapping("logOut.action")
	public String logOut(HttpSession sessions) {
		if (sessions.getAttribute("loginedPer") == null) {
			return "Homepage";
		}
		// The counter is lowered only when someone is logged in.
		service.remLineCount();
		Person loginedPer = new Person();
		loginedPer = (Person) sessions.getAttribute("loginedPer");
		service.resetUserSession(loginedPer.getPersonCode());

		sessions.removeAttribute("userToken");

		loginedPer = null;
		// Setting a session attribute to null removes it, as removeAttribute would.
		sessions.setAttribute("loginedPer", loginedPer);
		return "Homepage";
	}
	

}
