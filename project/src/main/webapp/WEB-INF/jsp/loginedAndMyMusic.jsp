<%@ include file="logined.jsp" %>
<h3>Liked</h3>
<ul>
    <c:forEach items="${mySong}" var="s">
        <li>${s.name} - ${s.singer} (id ${s.id})
            <button onclick="act(this, 'unlikeAct.action', '${s.id}')">Unlike</button>
            <span></span></li>
    </c:forEach>
</ul>
