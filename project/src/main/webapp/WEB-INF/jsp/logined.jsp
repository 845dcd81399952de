<%@ include file="head.jspf" %>
<p>${username} (${personCode}), level ${personLevel}, listened ${personListened}</p>
<p><a href="myMusic.action">my music</a> <a href="aboutMe.action">my orders</a>
    <a href="checkMusic.action">my cloud music</a> <a href="findMusic.action">find music</a>
    <a href="uploadTeatPage.action">upload</a> <a href="logOut.action">log out</a></p>
<%@ include file="search.jspf" %>
<%@ include file="songs.jspf" %>
