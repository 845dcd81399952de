<%@ include file="head.jspf" %>
<h3>Songs</h3>
<ul>
    <c:forEach items="${list}" var="s">
        <li>${s.name} - ${s.singer} (id ${s.id})</li>
    </c:forEach>
</ul>
