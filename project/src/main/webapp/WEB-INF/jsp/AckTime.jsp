<%@ include file="head.jspf" %>
<p>This page loaded in <span id="ms"></span> ms.</p>
<script>
window.addEventListener('load', function () {
    var ms = Math.round(performance.now());
    // the asktime rows: 1 is 0-1s, 2 is 1-2s, 3 is 2-3s, 4 is 3-5s, 5 is 5s+
    var n = ms < 1000 ? 1 : ms < 2000 ? 2 : ms < 3000 ? 3 : ms < 5000 ? 4 : 5;
    document.getElementById('ms').textContent = ms;
    fetch('ackTime.action?time=' + n);
});
</script>
