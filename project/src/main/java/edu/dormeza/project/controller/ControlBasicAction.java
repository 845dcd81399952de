/*
 * Spring MVC controller for song pages and per-user uploads. addSong fetches a Netease song by
 * numeric id through a task that runs on the request thread. shared builds the page model from the
 * session's loginedPer and a song lookup, then picks one of five views. The two upload handlers
 * parse a multipart request and write each file part under WEB-INF/img with a timestamp name. They
 * then pass that local path to an OSS upload task and return 0 when no user is logged in.
 */
package edu.dormeza.project.controller;

import edu.dormeza.project.model.service.PersonService;
import edu.dormeza.project.model.service.SongService;
import edu.dormeza.project.model.vo.Person;
import edu.dormeza.project.model.vo.Song;
import edu.dormeza.project.util.Thread.GetMusicFromNeteaseThreadAndIns;
import edu.dormeza.project.util.Thread.OssBasicUploadThread;
import edu.dormeza.project.util.Thread.OssMusicUploadThread;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.util.UriUtils;

@Controller
/*
*用于get换页
* .m逻辑页面
* .action动作
*
*/
public class ControlBasicAction {
	@Autowired
	private PersonService service;//没使用@autowired标注结果为service为null
	@Autowired
	private SongService songService;

	/**
	 * Returns the status from the fetch task. A non-numeric id such as "abc" fails parseInt and
	 * yields 5, and any other exception yields 0.
	 */
	@ResponseBody
	@RequestMapping("addFromNetease.action")
	public int addSong(String id) {
		int ret = 0;
		try {
			int intid = Integer.parseInt(id);
			GetMusicFromNeteaseThreadAndIns ins = new GetMusicFromNeteaseThreadAndIns(intid);
			ret = ins.call();
			System.out.println(ret);
		}catch (NumberFormatException e) {
			ret = 5; //找不到音乐
		}catch (Exception e) {
			ret = 0;
		}
		System.out.println("FromNetease:"+id);
		return ret;
	}
	//定义在以.m结尾的的方法
    @RequestMapping("/song/{idStr}.m")
    public String shared(@PathVariable String idStr,ModelMap model, HttpServletRequest request) {
		System.out.println("url访问:id--" + idStr);
    	HttpSession sessions = request.getSession();

    	Person loginedPer = new Person();

    	// The session attribute replaces the new Person, so loginedPer is null when nobody is
    	// logged in.
    	loginedPer = (Person)sessions.getAttribute("loginedPer");

    	// An empty id skips the song lookup, and the view depends only on whether a user is logged
    	// in.
    	if (idStr.equals("") || idStr == null) {
			if (loginedPer != null) {
				//获得用户等级
				String level = service.getLevel(loginedPer);
				List<Song> list = songService.likeSongs();
				model.put("list",list);
				model.put("username",loginedPer.getUsername());
				model.put("password",loginedPer.getPassword());
				model.put("personCode",loginedPer.getPersonCode());
				// Drops the first character of personCode, e.g. "#123" becomes "123". This needs a
				// non-empty personCode.
				model.put("noSharp",loginedPer.getPersonCode().substring(1));
				model.put("personLevel",level);
				model.put("personListened",loginedPer.getPersonListened());
				System.out.println();
				return "logined";//登陆了且没有url请求歌曲
			} else {
				return "Homepage";//未登陆且没有url请求歌曲
			}
		}
    	Song song = songService.selectByIdPrecise(idStr);
		System.out.println("idStr:"+idStr);
		System.out.println(song);
		List<Song> list = songService.likeSongs();

		if (song != null) {
			model.put("searchedSong", song);
		} else {
			// Empty strings keep the keys present so the view can test them without a song object.
			model.put("searchedSong", "");
			model.put("searchedSongid", "");
		}
		model.put("list",list);

		if (loginedPer != null) {
			//获得用户等级
			String level = service.getLevel(loginedPer);
			// Runs before the song null check, so a logged-in visit is counted even when no song
			// matches.
			songService.addListened(loginedPer);
			model.put("username",loginedPer.getUsername());
			model.put("password",loginedPer.getPassword());
			model.put("personCode",loginedPer.getPersonCode());
			model.put("noSharp",loginedPer.getPersonCode().substring(1));
			model.put("personLevel",level);
			model.put("personListened",loginedPer.getPersonListened());
			System.out.println("loginedPer---------"+loginedPer);
			// Four outcomes: logged in with a song gives logined, logged in without one gives
			// error, and the anonymous cases give searchedButNotLogined or ErrorUnLogined.
			if (song == null) {
				return "error";//登陆了但是没查到歌曲
			}
			return "logined";//登陆了且查到歌曲
		} else {
			if (song == null) {
				return "ErrorUnLogined";//没有登陆也没查到歌曲
			}
			return "searchedButNotLogined";//没登陆但是查到歌曲
		}
	}

	@RequestMapping("/uploadTeatPage.action")
	public String test() {
		return "ossuploadtest";
	}

    /**
     * Returns 0 when nobody is logged in or parsing fails. Otherwise it returns the OSS task
     * result from the last file part that reached the upload call.
     */
    @RequestMapping("/perPictUploadFile.action")
    @ResponseBody
    public int perPictUploadFile(HttpServletResponse response, HttpServletRequest request, HttpSession sessions) {

        int ret = 0;

		Person loginedPer = new Person();

		loginedPer = (Person)sessions.getAttribute("loginedPer");
		if (loginedPer == null) {
			return ret;
		}

        FileItem item = null;

        //配置上传参数
        DiskFileItemFactory factory = new DiskFileItemFactory();
        ServletFileUpload upload = new ServletFileUpload(factory);
        // 设置文件名称编码
        upload.setHeaderEncoding("UTF-8");
        // 开始解析上传文件
        List fileList = null;

        try {
            fileList = upload.parseRequest(request);
			System.out.println(fileList+"**************fileList ");

        } catch (FileUploadException e) {
            e.printStackTrace();
            return ret;
        }

        //并且这里一个一个判断FileItem
        Iterator<FileItem> iterator = fileList.iterator();
        while (iterator.hasNext()) {
            item = iterator.next();
            if (!item.isFormField()) {
                item.getFieldName();
                String fileName = item.getName();
                // Takes the text from the last dot onward, e.g. "me.photo.png" gives ".png" and
                // "avatar" gives "".
                String suffix = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "";
                // Every picture from one user uses the same object name, their personCode.
                String ossFileName = loginedPer.getPersonCode();
                // The local file name is the current time in milliseconds plus the suffix, e.g.
                // 1555077161716.png.
                long id = new Date().getTime();
				String savePath = request.getServletContext().getRealPath("WEB-INF/img");
				String realPath = String.format("%s/%d%s", savePath,id, suffix);
                File file = new File(realPath);
                // Skips parts whose suffix would place the file outside savePath. For example,
                // "a.b/c" yields a parent of "<id>.b", not savePath.
                if (!isInside(new File(savePath), file)) {
                    continue;
                }

				try {
					System.out.println(file + "****************File");
					item.write(file);

					// The regex "\\\\" matches one backslash, so Windows real paths become
					// forward-slash paths before upload.
					realPath = realPath.replaceAll("\\\\", "/");
                    OssBasicUploadThread ossThread = new OssBasicUploadThread(realPath, ossFileName,"music-ol");
                    // ret is overwritten for each part. A failing part leaves the value from the
                    // previous part unchanged.
                    ret = ossThread.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        return ret;
    }

	/**
	 * Same flow as perPictUploadFile. Here the client file name is URL-encoded and appended to the
	 * object name, and OssMusicUploadThread does the upload.
	 */
	@RequestMapping("/perMusicUploadFile.action")
	@ResponseBody
	public int perMusicUploadFile(HttpServletResponse response, HttpServletRequest request, HttpSession sessions) {

		int ret = 0;
		System.out.println();

		Person loginedPer = new Person();

		loginedPer = (Person)sessions.getAttribute("loginedPer");
		if (loginedPer == null) {
			return ret;
		}

		FileItem item = null;

		//配置上传参数
		DiskFileItemFactory factory = new DiskFileItemFactory();
		ServletFileUpload upload = new ServletFileUpload(factory);
		// 设置文件名称编码
		upload.setHeaderEncoding("UTF-8");
		// 开始解析上传文件
		List fileList = null;

		try {
			fileList = upload.parseRequest(request);
			System.out.println(fileList+"**************fileList ");

		} catch (FileUploadException e) {
			e.printStackTrace();
			return ret;
		}

		//并且这里一个一个判断FileItem
		Iterator<FileItem> iterator = fileList.iterator();
		while (iterator.hasNext()) {
			item = iterator.next();
			if (!item.isFormField()) {
				item.getFieldName();
				// Percent-encodes the client name as UTF-8, e.g. a space becomes %20, before the
				// suffix and object name are taken from it.
				String fileName = UriUtils.encode(item.getName(),"UTF-8");
				String suffix = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "";

				System.out.println(fileName);
				// The object name is personCode, a dash and the encoded name, so different songs
				// from one user get distinct names.
				String ossFileName = loginedPer.getPersonCode()+"-"+ fileName;
				long id = new Date().getTime();
				String savePath = request.getServletContext().getRealPath("WEB-INF/img");
				String realPath = String.format("%s/%d%s", savePath,id, suffix);
				File file = new File(realPath);
				if (!isInside(new File(savePath), file)) {
					continue;
				}

				try {
					System.out.println(file + "***********File");
					item.write(file);
					System.out.println(item);
					realPath = realPath.replaceAll("\\\\","/");
					OssMusicUploadThread ossThread = new OssMusicUploadThread(realPath, ossFileName,"music-ol");
					ret = ossThread.call();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return ret;
	}

	/**
	 * Canonical forms resolve ".." and links, and the check passes only when the target's direct
	 * parent is base. An IOException counts as outside, so the part is skipped.
	 */
	private static boolean isInside(File base, File file) {
		try {
			File dir = base.getCanonicalFile();
			File target = file.getCanonicalFile();
			return dir.equals(target.getParentFile());
		} catch (IOException e) {
			return false;
		}
	}
}
