<!DOCTYPE html>
<html><head><meta charset="utf-8"><title>职业 - DNF资料站</title><script src="/js/site.js"></script></head>
<body>
<div class="header"><a href="/m/zhiye.asp">DNF资料站</a> 样例站点</div>
<div class="nav"><a href="/m/zhiye.asp">职业</a> <a href="/item/b_jian.asp">装备</a> <a href="/m/jiadian/jianhun.asp">加点</a></div>
<ul class="zhiye">
<li><img src="/img/zhiye/guijian.png"><h3>鬼剑士</h3><a href="/m/jiadian/jianhun.asp">加点</a> <a href="/m/skill/guijian_s.asp">技能</a> <a href="/m/gonglue/guijian.asp">攻略</a></li>
<li><img src="/img/zhiye/gedou.png"><h3>格斗家</h3><a href="/m/zhiye/gedou.asp">职业</a> <a href="/m/skill/gedou_s.asp">技能</a> <a href="/m/gonglue/gedou.asp">攻略</a></li>
<li><img src="/img/zhiye/qiangshou.png"><h3>神枪手</h3><a href="/m/zhiye/qiangshou.asp">职业</a> <a href="/m/skill/qiangshou_s.asp">技能</a> <a href="/m/gonglue/qiangshou.asp">攻略</a></li>
</ul>
<div class="footer">DNF资料站 · 本页为样例内容</div>
<script>var stat = 1;</script>
</body></html>
