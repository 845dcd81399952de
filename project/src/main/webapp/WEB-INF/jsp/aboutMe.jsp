<%@ include file="head.jspf" %>
<p>${username}: <a href="logo.action">back</a></p>
<h3>My orders</h3>
<table>
    <tr><th>order</th><th>song</th><th>price</th></tr>
    <c:forEach items="${myIndent}" var="i">
        <tr><td>${i.ordersId}</td><td>${i.id}</td><td>${i.price}</td></tr>
    </c:forEach>
</table>
