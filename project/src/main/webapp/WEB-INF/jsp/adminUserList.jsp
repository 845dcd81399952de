<%@ include file="head.jspf" %>
<%@ include file="admin.jspf" %>
<h3>Users</h3>
<table>
    <tr><th>name</th><th>person</th><th>listened</th><th>level</th></tr>
    <c:forEach items="${AllUsers}" var="u">
        <tr><td>${u.username}</td><td>${u.personCode}</td><td>${u.personListened}</td><td>${u.personLevel}</td></tr>
    </c:forEach>
</table>
