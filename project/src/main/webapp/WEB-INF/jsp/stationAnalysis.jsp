<%@ include file="head.jspf" %>
<%@ include file="admin.jspf" %>
<h3>Statistics</h3>
<p>Online: ${lineCount}</p>
<table>
    <tr><th>page load</th><th>count</th></tr>
    <tr><td>0-1s</td><td>${ack1}</td></tr>
    <tr><td>1-2s</td><td>${ack2}</td></tr>
    <tr><td>2-3s</td><td>${ack3}</td></tr>
    <tr><td>3-5s</td><td>${ack4}</td></tr>
    <tr><td>5s+</td><td>${ack5}</td></tr>
</table>
<c:if test="${not empty monite}">
    <p>Memory: ${monite.memoryAvailableMBytes}, processor time: ${monite.processorTime} %</p>
</c:if>
