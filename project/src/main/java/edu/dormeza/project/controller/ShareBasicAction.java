/*
 * Serves shared song links at /song/{id}.asp, choosing a view name from whether the id finds a
 * song and whether the session holds a Person under "loginedPer". The found song and the likeSongs
 * list go into the model. For a logged-in person, their name, password, code, level and listened
 * count are added as well. An empty id leads to the logged-in page or the home page.
 */
package edu.dormeza.project.controller;

import edu.dormeza.project.model.service.IndentService;
import edu.dormeza.project.model.service.PersonService;
import edu.dormeza.project.model.service.SongService;
import edu.dormeza.project.model.vo.Person;
import edu.dormeza.project.model.vo.Song;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 项目名称：dazzling_music
 * 类名称：ShareBasicAction
 * 类描述：  通过分享链接访问歌曲
 */
@Controller
public class ShareBasicAction {

	// 用户相关的service层接口
	@Autowired
	private PersonService service;

	@Autowired
	private SongService songService;

	@Autowired
	private IndentService indentService;


	/**
	 * 通过url跳转音乐资源函数
	 */
	@RequestMapping("/song/{idStr}.asp")
	public String shared(@PathVariable  String idStr,ModelMap model,HttpServletRequest request) {
		System.out.println("url访问:id--"+idStr);
		HttpSession sessions=request.getSession();
		Person  loginedPer=new Person();
		loginedPer=(Person) sessions.getAttribute("loginedPer");
		
		if(!idStr.equals("")&&idStr!=null){
			Song song = songService.selBySongId(idStr);
			System.out.println("idStr:"+idStr);
			System.out.println(song);
			
			List<Song> list = songService.likeSongs();
			if(song!=null){
				model.put("searchedSong", song);
			}else{
				// With no song found, empty strings fill the song and song-id keys.
				model.put("searchedSong", "");
				model.put("searchedSongid", "");
			}
			model.put("list", list);
			if(loginedPer!=null) {
				
				String level =  service.getLevel(loginedPer);
				// addListened runs on each visit by a logged-in person, even when the lookup
				// failed and the error view follows.
				songService.addListened(loginedPer);
				model.put("username", loginedPer.getUsername());
				model.put("password", loginedPer.getPassword());
				model.put("personCode",loginedPer.getPersonCode());
				model.put("personLevel", level);
				model.put("personListened", loginedPer.getPersonListened());
				System.out.println("loginedPer---------"+loginedPer);
				// Logged in, an unknown id gives "error" and a found one gives "logined"; logged
				// out, the same cases give "unLoginedError" and "searchedButNotLogined".
				if(song==null) {
					return "error";
				}
				return "logined"; 
			}else {
				if(song==null) {
					return "unLoginedError";
				}
				return "searchedButNotLogined"; 
			}
			

		}else{
			// Without an id, a logged-in person gets the same model minus the song, and
			// addListened is not called.
			if(loginedPer!=null) {
				String level =  service.getLevel(loginedPer);
				List<Song> list = songService.likeSongs();
				model.put("list", list);
				model.put("username", loginedPer.getUsername());
				model.put("password", loginedPer.getPassword());
				model.put("personCode",loginedPer.getPersonCode());
				model.put("personLevel", level);
				model.put("personListened", loginedPer.getPersonListened());
				System.out.println( );
				return "logined";
			}else {
				return "Homepage";
			}
			
		}
	}
}
