/*
 * Runs the site's handlers through the real Spring MVC configuration, using MockMvc and
 * MockHttpSession, against the database named in db.properties. Before any test, two local servers
 * started by Stubs.start answer in place of the music API and the OSS store. Their addresses go
 * into the netease.api and oss.endpoint system properties, which the import and upload code read.
 * The helpers register, login and loginSuccess repeat the site's two-step token handshake, keeping
 * one session across the calls. Names are unique per run because they end in System.nanoTime, so
 * the tests can share a database that keeps its rows.
 */
package edu.dormeza.project;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import edu.dormeza.project.model.dao.PersonDao;
import edu.dormeza.project.model.dao.SongDao;
import edu.dormeza.project.model.service.PersonService;
import edu.dormeza.project.model.service.SongService;
import edu.dormeza.project.model.vo.CloudList;
import edu.dormeza.project.model.vo.Indent;
import edu.dormeza.project.model.vo.Monite;
import edu.dormeza.project.model.vo.Person;
import edu.dormeza.project.model.vo.Song;
import edu.dormeza.project.util.EchartsMapValue;
import edu.dormeza.project.util.MyMD5Util;
import edu.dormeza.project.util.OSSCtrl.OssSelector;
import edu.dormeza.project.util.TimeTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

/**
 * The handlers through the real Spring configuration, against the music database of db.properties.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:spring-mvc.xml")
public class MusicSiteTest {
    /**
     * The leading "!" is the administrator's mark; the indent page shows the name without it, as
     * "demo".
     */
    static final String ADMIN = "!demo";
    static final String ADMIN_PWD = "1230";
    static File store;
    /**
     * Ranges from 100000000 to 899999999, so SONG + 2 still fits in an int. For example, if the
     * remainder is 5, SONG is 100000005 and the unknown id used later is 100000007.
     */
    static final int SONG = 100000000 + (int) (System.currentTimeMillis() % 800000000);

    @Autowired
    WebApplicationContext wac;
    @Autowired
    PersonService personService;
    @Autowired
    SongService songService;
    @Autowired
    TimeTask timeTask;
    MockMvc mvc;

    @BeforeClass
    public static void startStubs() throws Exception {
        File songs = File.createTempFile("songs", ".tsv");
        songs.deleteOnExit();
        // Each line of the song table is id, name, singer and sort number, separated by tabs. SONG
        // is later imported; SONG + 1 is found only through a search.
        Files.write(songs.toPath(), ("" + SONG + "\tImported " + SONG + "\tSinger\t42\n"
                + (SONG + 1) + "\tSearched " + SONG + "\tSinger\t7\n").getBytes(StandardCharsets.UTF_8));
        System.setProperty("netease.api", Stubs.start("NeteaseApiStub.java", songs.getPath()));
        // The OSS server keeps objects as files under this directory, one subdirectory per bucket;
        // stored() reads them back.
        store = Files.createTempDirectory("oss").toFile();
        System.setProperty("oss.endpoint", Stubs.start("OssStub.java", store.getPath()));
    }

    @Before
    public void setUp() {
        mvc = MockMvcBuilders.webAppContextSetup(wac).build();
    }

    static String token(String name, String pwd) {
        // Login and registration expect the MD5 hex in upper case. The same digest in lower case
        // does not log in (see userLogsInWithItsTokenOnly).
        return new MyMD5Util().encryptUserToken(name, pwd).toUpperCase();
    }

    String register(String name, String pwd) throws Exception {
        MockHttpSession s = new MockHttpSession();
        // Registration takes two requests on one session: the token is posted first and answered
        // with "1", then the name and password complete it.
        mvc.perform(post("/registWithUT.action").param("userToken", token(name, pwd)).session(s))
                .andExpect(content().string("1"));
        mvc.perform(post("/registSuccess.action").param("username", name).param("password", pwd).session(s))
                .andExpect(view().name("userLogin"));
        Thread.sleep(2); // personCode is the registration time in milliseconds
        // The code is read straight from the database because registSuccess only returns the login
        // view.
        return new PersonDao().selectByName(name).getPersonCode();
    }

    MockHttpSession login(String name, String userToken) throws Exception {
        MockHttpSession s = new MockHttpSession();
        // The username must be posted before the token in the same session. loginSuccess then
        // reads what these two calls left in the session.
        mvc.perform(post("/postUsername.action").param("username", name).session(s)).andExpect(content().string("1"));
        mvc.perform(post("/loginWithUT.action").param("userToken", userToken).session(s));
        return s;
    }

    MvcResult loginSuccess(MockHttpSession s) throws Exception {
        // andReturn keeps the view and model for assertions instead of checking them inline.
        return mvc.perform(get("/loginSuccess.action").session(s)).andReturn();
    }

    MockHttpSession newUser() throws Exception {
        // nanoTime keeps names distinct between calls, so the same database can be reused across
        // runs.
        String name = "u" + System.nanoTime();
        register(name, "pw");
        MockHttpSession s = login(name, token(name, "pw"));
        loginSuccess(s);
        return s;
    }

    String personCode(MockHttpSession s) {
        // This is valid only after loginSuccess has put the Person into the session.
        return ((Person) s.getAttribute("loginedPer")).getPersonCode();
    }

    @Test
    public void registerChecksTheNameAndStoresTheToken() throws Exception {
        String name = "r" + System.nanoTime();
        mvc.perform(get("/checkRegistUser.action").param("username", name)).andExpect(content().string("1"));
        // The same free name with "!" in front is answered 2, not 1.
        mvc.perform(get("/checkRegistUser.action").param("username", "!" + name)).andExpect(content().string("2"));
        // An empty token is refused with "0" before any session state is used.
        mvc.perform(post("/registWithUT.action").param("userToken", "")).andExpect(content().string("0"));

        String code = register(name, "secret");

        assertTrue(code.startsWith("#"));
        // The stored token is the same upper-case digest that was posted at registration.
        assertEquals(token(name, "secret"), personService.getUserToken(code));
        mvc.perform(get("/checkRegistUser.action").param("username", name)).andExpect(content().string("0"));
        assertTrue(personService.selUser(name));
        assertFalse(personService.selUser("x" + name));
    }

    @Test
    public void userLogsInWithItsTokenOnly() throws Exception {
        String name = "l" + System.nanoTime();
        register(name, "pw");

        MockHttpSession wrong = login(name, token(name, "other"));
        // A token built from the wrong password still reaches loginSuccess, but it ends on
        // Homepage.
        assertEquals("Homepage", loginSuccess(wrong).getModelAndView().getViewName());
        mvc.perform(post("/loginWithUT.action").param("userToken", "").session(wrong)).andExpect(content().string("0"));
        MockHttpSession lowerCase = login(name, token(name, "pw").toLowerCase());
        loginSuccess(lowerCase);
        // A lower-case token leaves no logged-in Person in the session.
        assertNull(lowerCase.getAttribute("loginedPer"));
        assertEquals("Homepage", loginSuccess(login("x" + name, token("x" + name, "pw"))).getModelAndView().getViewName());
        // With no session at all, loginSuccess sends the user to the login page instead.
        mvc.perform(get("/loginSuccess.action")).andExpect(view().name("userLogin"));

        MockHttpSession s = login(name, token(name, "pw"));
        MvcResult r = loginSuccess(s);
        assertEquals("logined", r.getModelAndView().getViewName());
        assertEquals(name, r.getModelAndView().getModel().get("username"));
        // A newly registered user has level "1"; the model holds it as text.
        assertEquals("1", r.getModelAndView().getModel().get("personLevel"));

        mvc.perform(get("/Homepage.action")).andExpect(view().name("Homepage"));
        mvc.perform(get("/Homepage.action").session(s)).andExpect(view().name("logined"));
        mvc.perform(get("/searchSongs.action").param("searchText", "River").session(s));
        String code = personCode(s);
        mvc.perform(get("/logOut.action").session(s)).andExpect(view().name("Homepage"));
        // Logging out stores an empty user session for the code, and Homepage then treats the old
        // session as logged out.
        assertEquals("", personService.getUserSession(code));
        mvc.perform(get("/Homepage.action").session(s)).andExpect(view().name("Homepage"));
        assertEquals(2, loginSuccess(login(name, token(name, "pw"))).getModelAndView().getModel().get("personListened"));
    }

    @Test
    public void administratorSeesAndDeletesOrders() throws Exception {
        MockHttpSession user = newUser();
        // Buying song 1002 creates one order for this user; the admin then checks it appears and
        // deletes it.
        mvc.perform(get("/buyAct.action").param("id", "1002").session(user)).andExpect(content().string("1"));
        String code = personCode(user);

        MockHttpSession admin = login(ADMIN, token(ADMIN, ADMIN_PWD));
        MvcResult r = loginSuccess(admin);
        assertEquals("adminIndentList", r.getModelAndView().getViewName());
        List<?> indents = (List<?>) r.getModelAndView().getModel().get("AllIndents");
        // Other tests write orders into the same tables, so the check looks for this user's code
        // rather than a fixed list.
        assertTrue(indents.stream().anyMatch(i -> code.equals(((Indent) i).getAdminListPersonCode())));
        int count = (Integer) r.getModelAndView().getModel().get("tradeCount");
        // tradeCount on the admin page counts the same orders as AllIndents.
        assertEquals(indents.size(), count);

        mvc.perform(get("/indent.action").session(admin)).andExpect(view().name("adminIndentList"))
                .andExpect(model().attribute("adminName", "demo"));
        mvc.perform(get("/user.action").session(admin)).andExpect(view().name("adminUserList"))
                .andExpect(model().attributeExists("AllUsers"));
        // A non-administrator session gets the login page for both admin lists.
        mvc.perform(get("/user.action").session(user)).andExpect(view().name("userLogin"));
        mvc.perform(get("/indent.action").session(user)).andExpect(view().name("userLogin"));
        mvc.perform(get("/getTradingCount.action")).andExpect(content().string(String.valueOf(count)));
        // With a user session the deletion is refused with "0", and the order remains until the
        // admin call.
        mvc.perform(get("/delThisIndent.action").param("adminListPersonCode", code).param("id", "1002").session(user))
                .andExpect(content().string("0"));
        mvc.perform(get("/delThisIndent.action").param("adminListPersonCode", code).param("id", "1002").session(admin))
                .andExpect(content().string("1"));
        // The admin's deletion lowers the count by exactly one, for example from 12 to 11.
        mvc.perform(get("/getTradingCount.action")).andExpect(content().string(String.valueOf(count - 1)));

        MockHttpSession wrong = login(ADMIN, token(ADMIN, "x"));
        assertEquals("Homepage", loginSuccess(wrong).getModelAndView().getViewName());
    }

    @Test
    public void searchFindsSongsByNameAndId() throws Exception {
        mvc.perform(get("/searchSongs.action").param("searchText", "Morning"))
                .andExpect(view().name("searchedButNotLogined"));
        // A "#" prefix searches by id instead of by name, and an exact id yields a single
        // searchedSong.
        MvcResult r = mvc.perform(get("/searchSongs.action").param("searchText", "#1001")).andReturn();
        assertEquals("searchedButNotLogined", r.getModelAndView().getViewName());
        assertEquals("Morning Light", ((Song) r.getModelAndView().getModel().get("searchedSong")).getName());
        mvc.perform(get("/searchSongs.action").param("searchText", "no such song"))
                .andExpect(view().name("ErrorUnLogined"));
        // An id that is not a number gives the error view rather than an empty result.
        mvc.perform(get("/searchSongs.action").param("searchText", "#abc")).andExpect(view().name("ErrorUnLogined"));
        // An empty search leads back to the start page, which is Homepage for visitors and logined
        // for users.
        mvc.perform(get("/searchSongs.action").param("searchText", "")).andExpect(view().name("Homepage"));

        MockHttpSession s = newUser();
        mvc.perform(get("/searchSongs.action").param("searchText", "River").session(s))
                .andExpect(view().name("logined")).andExpect(model().attribute("personListened", 2)); // 1 at registration
        mvc.perform(get("/searchSongs.action").param("searchText", "#abc").session(s)).andExpect(view().name("error"));
        mvc.perform(get("/searchSongs.action").param("searchText", "").session(s)).andExpect(view().name("logined"));

        // /song/{id}.m and /song/{id}.asp show the same pages as an id search. A missing id, such
        // as 100, gives ErrorUnLogined.
        mvc.perform(get("/song/1001.m")).andExpect(view().name("searchedButNotLogined"));
        mvc.perform(get("/song/100.m")).andExpect(view().name("ErrorUnLogined"));
        mvc.perform(get("/song/1001.m").session(s)).andExpect(view().name("logined"));
        mvc.perform(get("/song/1001.asp")).andExpect(view().name("searchedButNotLogined"));
        // A non-numeric id in the path gives unLoginedError for visitors and error for users.
        mvc.perform(get("/song/xyz.asp")).andExpect(view().name("unLoginedError"));
        mvc.perform(get("/song/xyz.asp").session(s)).andExpect(view().name("error"));
    }

    @Test
    public void likesPurchasesAndCloudMusicShowInTheUsersLists() throws Exception {
        MockHttpSession s = newUser();
        String code = personCode(s);

        // Liking without a session is refused with "0".
        mvc.perform(get("/likeAct.action").param("id", "1003")).andExpect(content().string("0"));
        mvc.perform(get("/likeAct.action").param("id", "1003").session(s)).andExpect(content().string("1"));
        MvcResult r = mvc.perform(get("/myMusic.action").session(s)).andExpect(view().name("loginedAndMyMusic")).andReturn();
        List<?> mySong = (List<?>) r.getModelAndView().getModel().get("mySong");
        assertEquals("1003", ((Song) mySong.get(0)).getId());
        mvc.perform(get("/unlikeAct.action").param("id", "1003").session(s)).andExpect(content().string("1"));
        // After unliking, the list is present but empty, not missing.
        mvc.perform(get("/myMusic.action").session(s)).andExpect(model().attribute("mySong", Collections.emptyList()));

        // aboutMe shows Homepage while the user has no order; after the purchase of 1004 it shows
        // the aboutMe page.
        mvc.perform(get("/aboutMe.action").session(s)).andExpect(view().name("Homepage"));
        mvc.perform(get("/buyAct.action").param("id", "1004").session(s)).andExpect(content().string("1"));
        r = mvc.perform(get("/aboutMe.action").session(s)).andExpect(view().name("aboutMe")).andReturn();
        assertEquals("1004", ((Indent) ((List<?>) r.getModelAndView().getModel().get("myIndent")).get(0)).getId());

        // checkMusic is Homepage until the backup call below records a file for this user.
        mvc.perform(get("/checkMusic.action").session(s)).andExpect(view().name("Homepage"));
        // The stored key is code plus "-" plus the URL-encoded file name. The page shows it
        // decoded, so "a%20b.mp3" appears as "a b.mp3".
        assertEquals(9, new SongDao().getAllMusicBackUp(Collections.singletonList(code + "-a%20b.mp3")));
        r = mvc.perform(get("/checkMusic.action").session(s)).andExpect(view().name("allMyCloudMusic")).andReturn();
        assertEquals("a b.mp3", ((CloudList) ((List<?>) r.getModelAndView().getModel().get("myCloudList")).get(0)).getFileName());
        // A key without this user's code ("short") is passed together with a matching one, and the
        // call is expected to return 2.
        assertEquals(2, new SongDao().getAllMusicBackUp(Arrays.asList(code + "-c.mp3", "short")));

        mvc.perform(get("/likes.action")).andExpect(view().name("likes"));
        // Each of these pages shows logined with a session and Homepage without one.
        for (String page : new String[]{"/logo.action", "/findMusic.action", "/myFriends.action"}) {
            mvc.perform(get(page).session(s)).andExpect(view().name("logined"));
            mvc.perform(get(page)).andExpect(view().name("Homepage"));
        }
    }

    @Test
    public void statisticsCountLoadTimesVisitsAndProvinces() throws Exception {
        MockHttpSession admin = login(ADMIN, token(ADMIN, ADMIN_PWD));
        loginSuccess(admin);
        // The count of loads in range 2 is read before and after one report, so other rows in the
        // shared table do not matter.
        int ack2 = (Integer) mvc.perform(get("/StationAnalysis.action").session(admin)).andReturn()
                .getModelAndView().getModel().get("ack2");
        mvc.perform(get("/ackTime.action").param("time", "2"));
        mvc.perform(get("/StationAnalysis.action").session(admin)).andExpect(view().name("stationAnalysis"))
                .andExpect(model().attribute("ack2", ack2 + 1))
                .andExpect(model().attribute("lineCount", personService.readLineCount()));

        int[] visits = provinceVisits("测试");
        // A name ending in "市" counts as a PC visit and one ending in "省" as a Phone visit, each
        // also adding to the total. From {5, 3, 2}, two "市" visits give {7, 5, 2}, and one "省"
        // visit then gives {8, 5, 3}.
        visit("测试市");
        visit("测试市");
        assertArrayEquals(new int[]{visits[0] + 2, visits[1] + 2, visits[2]}, provinceVisits("测试"));
        visit("测试省");
        assertArrayEquals(new int[]{visits[0] + 3, visits[1] + 2, visits[2] + 1}, provinceVisits("测试"));
        JSONObject map = EchartsMapValue.mapJSONRefactor(personService.getProvinceAddEcharts());
        int provinces = map.getJSONArray("f").size();
        // A later call with an empty list must not change the object returned earlier, so its "f"
        // array keeps its size.
        EchartsMapValue.mapJSONRefactor(Collections.emptyList());
        assertEquals(provinces, map.getJSONArray("f").size());

        // selectUser answers true for any name.
        mvc.perform(post("/selectUser.action").param("username", "x")).andExpect(content().string("true"));

        timeTask.resetLineCount();
        // resetLineCount sets the value readLineCount reports back to zero.
        assertEquals(0, personService.readLineCount());
    }

    @Test
    public void songsAreImportedFromTheMusicApi() throws Exception {
        // The import reads name, singer and sort number from the music API server, which serves
        // the temporary song table. It answers "1" on success.
        mvc.perform(get("/addFromNetease.action").param("id", "" + SONG)).andExpect(content().string("1"));
        MvcResult r = mvc.perform(get("/searchSongs.action").param("searchText", "Imported " + SONG)).andReturn();
        Song song = (Song) r.getModelAndView().getModel().get("searchedSong");
        assertEquals("Singer", song.getSinger());
        assertEquals(42, song.getOrderby());
        // A non-numeric id is answered "5", and an id absent from the table (SONG + 2) is answered
        // "0".
        mvc.perform(get("/addFromNetease.action").param("id", "abc")).andExpect(content().string("5"));
        mvc.perform(get("/addFromNetease.action").param("id", "" + (SONG + 2))).andExpect(content().string("0"));

        // SONG + 1 was never imported, yet the id search shows it, and afterwards
        // selectByIdPrecise finds its row.
        mvc.perform(get("/searchSongs.action").param("searchText", "#" + (SONG + 1))).andExpect(view().name("searchedButNotLogined"));
        assertEquals("Searched " + SONG, songService.selectByIdPrecise("" + (SONG + 1)).getName());
    }

    static MockHttpServletRequestBuilder upload(String url, String fileName, String text) {
        // One multipart part named "file" is sent between "--b" boundaries; this is the field the
        // upload handlers read.
        String body = "--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName
                + "\"\r\n\r\n" + text + "\r\n--b--\r\n";
        return post(url).contentType("multipart/form-data; boundary=b").content(body.getBytes(StandardCharsets.UTF_8));
    }

    String stored(String key) throws Exception {
        // Objects of bucket music-ol are files under store/music-ol, so an object key maps
        // directly to a relative path.
        return new String(Files.readAllBytes(new File(store, "music-ol/" + key).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void uploadsGoToTheStoreAndTheRefreshListsThem() throws Exception {
        MockHttpSession s = newUser();
        String code = personCode(s);
        mvc.perform(upload("/perPictUploadFile.action", "me.png", "one").session(s)).andExpect(content().string("1"));
        // A picture is stored under personPict/ plus the user's code, whatever file name was sent.
        // Each later upload replaces it, and getPict keeps returning the code.
        assertEquals("one", stored("personPict/" + code));
        assertEquals(code, new PersonDao().getPict(code));
        mvc.perform(upload("/perPictUploadFile.action", "me2.png", "two").session(s)).andExpect(content().string("1"));
        assertEquals("two", stored("personPict/" + code));
        assertEquals(code, new PersonDao().getPict(code));
        // A ".jsp" name is stored the same way as a picture, under the same key.
        mvc.perform(upload("/perPictUploadFile.action", "me.jsp", "three").session(s)).andExpect(content().string("1"));
        assertEquals("three", stored("personPict/" + code));
        // The img folder under the web root must not exist, so list() returns null. This shows
        // that uploads go only to the store.
        assertNull(new File(wac.getServletContext().getRealPath("img")).list()); // nothing lands where pages are served

        mvc.perform(upload("/perMusicUploadFile.action", "my song.mp3", "la").session(s)).andExpect(content().string("1"));
        // The music key is code plus "-" plus the URL-encoded name, so "my song.mp3" becomes
        // "my%20song.mp3".
        assertEquals("la", stored("personMusic/" + code + "-my%20song.mp3"));

        mvc.perform(get("/checkMusic.action").session(s)).andExpect(view().name("Homepage"));
        // checkMusic stays on Homepage until refreshPersonMusicList copies the store listing into
        // the database. Here it adds one file.
        assertEquals(1, songService.refreshPersonMusicList());
        MvcResult r = mvc.perform(get("/checkMusic.action").session(s)).andExpect(view().name("allMyCloudMusic")).andReturn();
        assertEquals("my song.mp3", ((CloudList) ((List<?>) r.getModelAndView().getModel().get("myCloudList")).get(0)).getFileName());

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // OssSelector prints its listing to System.out, so the output is captured here and
        // restored in the finally block.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            new OssSelector().getPathFile("music-ol", "");
            new OssSelector().getPathFile("music-ol", "personMusic/");
        } finally {
            System.setOut(out);
        }
        // The listing from the root shows the two folders as common prefixes, and the personMusic/
        // listing includes the uploaded key.
        assertTrue(printed.toString("UTF-8").contains("CommonPrefixes:\npersonMusic/\npersonPict/\n"));
        assertTrue(printed.toString("UTF-8").contains("\npersonMusic/" + code + "-my%20song.mp3\n"));

        new File(store, "many").mkdirs();
        // 101 keys under one prefix; getPrefixFile must return all of them, not only the first
        // hundred.
        for (int i = 0; i < 101; i++) {
            Files.write(new File(store, "many/k" + i).toPath(), new byte[0]);
        }
        assertEquals(101, new OssSelector().getPrefixFile("many", "k").size());
    }

    @Test
    public void loadFiguresComeFromTheCollectorsLastRow() throws Exception {
        File csv = File.createTempFile("monitor", ".csv");
        csv.deleteOnExit();
        String counters = "\"\\\\OSA-01712041922\\Memory\\Available MBytes\",\"\\\\OSA-01712041922\\Processor(_Total)\\% Processor Time\"";
        // The file follows the PDH-CSV layout: a header row of counter names, then one row per
        // sample. The t0 row has blank values, and t2 is the last row.
        Files.write(csv.toPath(), ("\"(PDH-CSV 4.0) (UTC)(0)\"," + counters + "\n\"t0\",\" \",\" \"\n"
                + "\"t1\",\"1024\",\"5\"\n\"t2\",\"65536\",\"12.5\"\n").getBytes(StandardCharsets.UTF_8));
        System.setProperty("monitor.csv", csv.getPath());

        // getCPU reads the file named by the monitor.csv property, and the processor figure comes
        // through as the text "12.5".
        JSONObject cpu = JSON.parseObject(mvc.perform(get("/getCPU.action")).andReturn().getResponse().getContentAsString());
        assertEquals("30", cpu.getString("memoryAvailableMBytes"));
        assertEquals("12.5", cpu.getString("processorTime"));

        MockHttpSession admin = login(ADMIN, token(ADMIN, ADMIN_PWD));
        loginSuccess(admin);
        Monite m = (Monite) mvc.perform(get("/StationAnalysis.action").session(admin)).andReturn()
                .getModelAndView().getModel().get("monite");
        assertEquals("30", m.getMemoryAvailableMBytes());
        assertEquals("12.5", m.getProcessorTime());
    }

    void visit(String cname) throws Exception {
        // The same address and id are sent each time; only the city name changes which province
        // and kind is counted.
        mvc.perform(get("/insIPAdd.action").param("cip", "127.0.0.9").param("cid", "990000").param("cname", cname));
    }

    /** The province's total, PC and Phone counts as getProvinceAddEcharts.action shows them. */
    int[] provinceVisits(String name) throws Exception {
        // "f" and "s" are parallel arrays: entry i of "s" holds the PC and Phone counts for
        // province i of "f", in that order.
        String body = mvc.perform(get("/getProvinceAddEcharts.action")).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        JSONObject json = JSON.parseObject(body);
        JSONArray f = json.getJSONArray("f"), s = json.getJSONArray("s");
        for (int i = 0; i < f.size(); i++) {
            JSONObject p = f.getJSONObject(i);
            if (name.equals(p.getString("name"))) {
                JSONArray kinds = s.getJSONObject(i).getJSONArray("value");
                return new int[]{p.getIntValue("value"), kinds.getJSONObject(0).getIntValue("value"),
                        kinds.getJSONObject(1).getIntValue("value")};
            }
        }
        // A province that has not been counted yet reads as three zeros.
        return new int[3];
    }
}
