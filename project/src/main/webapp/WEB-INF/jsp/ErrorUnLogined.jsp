<%@ include file="head.jspf" %>
<p>The song was not found. <a href="Homepage.action">Home</a> <a href="userLogin.action">Log in</a></p>
<%@ include file="search.jspf" %>
