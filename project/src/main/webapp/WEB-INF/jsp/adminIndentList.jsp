<%@ include file="head.jspf" %>
<%@ include file="admin.jspf" %>
<h3>Orders: <span id="count">${tradeCount}</span></h3>
<table>
    <tr><th>order</th><th>person</th><th>song</th><th>price</th><th>kind</th><th></th></tr>
    <c:forEach items="${AllIndents}" var="i">
        <tr><td>${i.ordersId}</td><td>${i.adminListPersonCode}</td><td>${i.id}</td><td>${i.price}</td>
            <td>${i.servStatus}</td>
            <td><button onclick="del(this, '${i.adminListPersonCode}', '${i.id}')">Delete</button></td></tr>
    </c:forEach>
</table>
<script>
function del(button, personCode, id) {
    post('delThisIndent.action', {adminListPersonCode: personCode, id: id}).then(function (t) {
        if (t !== '0') button.closest('tr').remove();
        return post('getTradingCount.action', {});
    }).then(function (c) { document.getElementById('count').textContent = c; });
}
</script>
