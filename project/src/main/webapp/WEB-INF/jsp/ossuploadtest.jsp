<%@ include file="head.jspf" %>
<p><a href="logo.action">back</a></p>
<h3>Picture</h3>
<form action="perPictUploadFile.action" method="post" enctype="multipart/form-data">
    <input type="file" name="file" required> <button>Upload</button>
</form>
<h3>Music</h3>
<form action="perMusicUploadFile.action" method="post" enctype="multipart/form-data">
    <input type="file" name="file" required> <button>Upload</button>
</form>
