<!DOCTYPE html>
<html><head><meta charset="utf-8"><title>剑魂转职技能 - DNF资料站</title><script src="/js/site.js"></script></head>
<body>
<div class="header"><a href="/m/zhiye.asp">DNF资料站</a> 样例站点</div>
<div class="nav"><a href="/m/zhiye.asp">职业</a> <a href="/item/b_jian.asp">装备</a> <a href="/m/jiadian/jianhun.asp">加点</a></div>
<div class="skill">
<h2>剑魂技能</h2>
<p><a href="/m/skill/detail/111.asp">拔刀斩</a>：瞬间拔刀，斩击前方所有敌人。</p>
<p><a href="/m/skill/detail/112.asp">幻影剑舞</a>：挥出连续剑影，多段伤害。</p>
<p>加点参考：<a href="/m/jiadian/jianhun.asp">剑魂加点</a></p>
</div>
<div class="footer">DNF资料站 · 本页为样例内容</div>
<script>var stat = 1;</script>
</body></html>
