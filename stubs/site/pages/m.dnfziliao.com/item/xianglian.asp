<!DOCTYPE html>
<html><head><meta charset="utf-8"><title>项链 - DNF资料站</title><script src="/js/site.js"></script></head>
<body>
<div class="header"><a href="/m/zhiye.asp">DNF资料站</a> 样例站点</div>
<div class="nav"><a href="/m/zhiye.asp">职业</a> <a href="/item/b_jian.asp">装备</a> <a href="/m/jiadian/jianhun.asp">加点</a></div>
<div class="item"><h2>项链</h2><ul>
<li><a href="/img/item/xianglian_1.png"><img src="/img/item/xianglian_1s.png">龙血项链</a> 体力+40 HP+300</li>
<li><a href="/img/item/xianglian_2.png"><img src="/img/item/xianglian_2s.png">碧玉项链</a> 精神+40 MP+300</li>
</ul><p>点击装备名称查看大图。</p></div>
<div class="footer">DNF资料站 · 本页为样例内容</div>
<script>var stat = 1;</script>
</body></html>
