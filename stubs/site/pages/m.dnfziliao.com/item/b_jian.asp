<!DOCTYPE html>
<html><head><meta charset="utf-8"><title>防具 - DNF资料站</title><script src="/js/site.js"></script></head>
<body>
<div class="header"><a href="/m/zhiye.asp">DNF资料站</a> 样例站点</div>
<div class="nav"><a href="/m/zhiye.asp">职业</a> <a href="/item/b_jian.asp">装备</a> <a href="/m/jiadian/jianhun.asp">加点</a></div>
<div class="item"><h2>防具</h2><ul>
<li><a href="/img/item/b_jian_1.png"><img src="/img/item/b_jian_1s.png">布甲上衣</a> 智力+45 物理防御+320</li>
<li><a href="/img/item/b_jian_2.png"><img src="/img/item/b_jian_2s.png">布甲下装</a> 智力+38 魔法防御+280</li>
</ul><p>点击装备名称查看大图。</p></div>
<div class="footer">DNF资料站 · 本页为样例内容</div>
<script>var stat = 1;</script>
</body></html>
