<%@ include file="head.jspf" %>
<script src="webjars/js-md5/0.7.3/build/md5.min.js"></script>
<h1>Register</h1>
<form id="form" action="registSuccess.action" method="post" onsubmit="regist(); return false;">
    <input id="username" name="username" placeholder="username" required>
    <input id="password" name="password" type="password" placeholder="password" required>
    <button>Register</button>
</form>
<p id="msg"></p>
<script>
function regist() {
    var u = document.getElementById('username').value, p = document.getElementById('password').value;
    var msg = document.getElementById('msg');
    post('checkRegistUser.action', {username: u}).then(function (t) {
        msg.textContent = {'1': 'The name is free', '0': 'The name is taken', '2': 'Names may not start with !'}[t];
        if (t !== '1') return;
        post('registWithUT.action', {userToken: md5(u + p).toUpperCase()}).then(function (r) {
            if (r === '1') document.getElementById('form').submit();
            else msg.textContent = 'Registration failed';
        });
    });
}
</script>
<p><a href="userLogin.action">Log in</a> <a href="Homepage.action">Home</a></p>
