<%@ include file="head.jspf" %>
<p>${username}: <a href="logo.action">back</a></p>
<h3>My cloud music</h3>
<table>
    <tr><th>file</th><th>stored as</th></tr>
    <c:forEach items="${myCloudList}" var="m">
        <tr><td>${m.fileName}</td><td>${m.musicUrl}</td></tr>
    </c:forEach>
</table>
