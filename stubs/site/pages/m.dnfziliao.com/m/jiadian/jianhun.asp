<!DOCTYPE html>
<html><head><meta charset="utf-8"><title>剑魂加点 - DNF资料站</title><script src="/js/site.js"></script></head>
<body>
<div class="header"><a href="/m/zhiye.asp">DNF资料站</a> 样例站点</div>
<div class="nav"><a href="/m/zhiye.asp">职业</a> <a href="/item/b_jian.asp">装备</a> <a href="/m/jiadian/jianhun.asp">加点</a></div>
<div class="jiadian">
<h2>剑魂加点推荐（85级）</h2>
<table>
<tr><th>技能</th><th>等级</th></tr>
<tr><td><a href="/m/skill/detail/101.asp">上挑</a></td><td>1</td></tr>
<tr><td>里鬼剑术</td><td>20</td></tr>
<tr><td>拔刀斩</td><td>30</td></tr>
<tr><td>破军升龙击</td><td>25</td></tr>
</table>
<p>剩余SP留给被动技能 武器奥义。</p>
</div>
<div class="ad">广告：新区开服 充值返利</div>
<div class="footer">DNF资料站 · 本页为样例内容</div>
<script>var stat = 1;</script>
</body></html>
