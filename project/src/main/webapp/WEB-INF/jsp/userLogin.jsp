<%@ include file="head.jspf" %>
<script src="webjars/js-md5/0.7.3/build/md5.min.js"></script>
<h1>Log in</h1>
<p>An administrator types ! before the name.</p>
<form onsubmit="login(); return false;">
    <input id="username" placeholder="username" required>
    <input id="password" type="password" placeholder="password" required>
    <button>Log in</button>
</form>
<p id="msg"></p>
<script>
function login() {
    var u = document.getElementById('username').value, p = document.getElementById('password').value;
    post('postUsername.action', {username: u}).then(function () {
        return post('loginWithUT.action', {userToken: md5(u + p).toUpperCase()});
    }).then(function (t) {
        if (t === '1') location.href = 'loginSuccess.action';
        else document.getElementById('msg').textContent = 'Wrong name or password';
    });
}
</script>
<p><a href="userRegist.action">Register</a> <a href="Homepage.action">Home</a></p>
