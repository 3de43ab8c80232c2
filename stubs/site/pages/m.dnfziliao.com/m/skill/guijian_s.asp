<!DOCTYPE html>
<html><head><meta charset="utf-8"><title>鬼剑士技能 - DNF资料站</title><script src="/js/site.js"></script></head>
<body>
<div class="header"><a href="/m/zhiye.asp">DNF资料站</a> 样例站点</div>
<div class="nav"><a href="/m/zhiye.asp">职业</a> <a href="/item/b_jian.asp">装备</a> <a href="/m/jiadian/jianhun.asp">加点</a></div>
<div class="skill">
<h2>鬼剑士技能一览</h2>
<div class="jichu"><h3>基础技能</h3><p><a href="/m/skill/detail/101.asp">上挑</a>：将面前的敌人挑向空中。</p></div>
<div class="ad">广告：装备强化 一键到位</div>
<div class="zhuanzhi"><h3>转职技能</h3>
<p><a href="/m/skill/jianhun_z.asp">剑魂</a>：精通各种武器，连击见长。</p>
<p><a href="/m/skill/guiqi_z.asp">鬼泣</a>：以鬼神之力作战。</p></div>
<div class="juexing"><h3>觉醒技能</h3><p>剑魂觉醒：剑神 无形剑意。</p><p>鬼泣觉醒：黑暗武士 鬼神降临。</p></div>
</div>
<div class="footer">DNF资料站 · 本页为样例内容</div>
<script>var stat = 1;</script>
</body></html>
