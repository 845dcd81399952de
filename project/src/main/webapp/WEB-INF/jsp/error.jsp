<%@ include file="head.jspf" %>
<p>The song was not found. <a href="logo.action">back</a></p>
<%@ include file="search.jspf" %>
