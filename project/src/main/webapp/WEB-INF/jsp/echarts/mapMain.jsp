<%@ include file="/WEB-INF/jsp/head.jspf" %>
<%@ include file="/WEB-INF/jsp/admin.jspf" %>
<h3>Visitors by province</h3>
<table id="map">
    <tr><th>province</th><th>total</th><th>PC</th><th>Phone</th></tr>
</table>
<script>
fetch('getProvinceAddEcharts.action').then(function (r) { return r.json(); }).then(function (data) {
    data.f.forEach(function (p, i) {
        var row = document.getElementById('map').insertRow();
        [p.name, p.value, data.s[i].value[0].value, data.s[i].value[1].value].forEach(function (v) {
            row.insertCell().textContent = v;
        });
    });
});
</script>
