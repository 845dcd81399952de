<%@ include file="head.jspf" %>
<p><a href="userLogin.action">Log in</a> to like and buy songs. <a href="Homepage.action">Home</a></p>
<%@ include file="search.jspf" %>
<c:if test="${not empty searchedSong}">
    <h3>Found</h3>
    <p>${searchedSong.name} - ${searchedSong.singer} (id ${searchedSong.id})
        <a href="song/${searchedSong.id}.m">share link</a></p>
</c:if>
<h3>Recommended</h3>
<ul>
    <c:forEach items="${list}" var="s">
        <li>${s.name} - ${s.singer} (id ${s.id})</li>
    </c:forEach>
</ul>
