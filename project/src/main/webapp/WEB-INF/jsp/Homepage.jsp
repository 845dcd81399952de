<%@ include file="head.jspf" %>
<h1>Music</h1>
<p><a href="userLogin.action">Log in</a> <a href="userRegist.action">Register</a></p>
<%@ include file="search.jspf" %>
