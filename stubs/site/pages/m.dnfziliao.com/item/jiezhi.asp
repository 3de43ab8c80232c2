<!DOCTYPE html>
<html><head><meta charset="utf-8"><title>戒指 - DNF资料站</title><script src="/js/site.js"></script></head>
<body>
<div class="header"><a href="/m/zhiye.asp">DNF资料站</a> 样例站点</div>
<div class="nav"><a href="/m/zhiye.asp">职业</a> <a href="/item/b_jian.asp">装备</a> <a href="/m/jiadian/jianhun.asp">加点</a></div>
<div class="item"><h2>戒指</h2><ul>
<li><a href="/img/item/jiezhi_1.png"><img src="/img/item/jiezhi_1s.png">星辰戒指</a> 力量+30 暴击率+3%</li>
<li><a href="/img/item/jiezhi_2.png"><img src="/img/item/jiezhi_2s.png">月光戒指</a> 智力+30 魔法暴击+3%</li>
</ul><p>点击装备名称查看大图。</p></div>
<div class="footer">DNF资料站 · 本页为样例内容</div>
<script>var stat = 1;</script>
</body></html>
