<!DOCTYPE html>
<html><head><meta charset="utf-8"><title>格斗家技能 - DNF资料站</title><script src="/js/site.js"></script></head>
<body>
<div class="header"><a href="/m/zhiye.asp">DNF资料站</a> 样例站点</div>
<div class="nav"><a href="/m/zhiye.asp">职业</a> <a href="/item/b_jian.asp">装备</a> <a href="/m/jiadian/jianhun.asp">加点</a></div>
<div class="skill">
<h2>格斗家技能一览</h2>
<div class="jichu"><h3>基础技能</h3><p><a href="/m/skill/detail/201.asp">下段踢</a>：低位横扫，击倒面前的敌人。</p></div>
<div class="ad">广告：装备强化 一键到位</div>
<div class="zhuanzhi"><h3>转职技能</h3>
<p><a href="/m/skill/qigong_z.asp">气功师</a>：操纵念气，远近皆宜。</p>
<p><a href="/m/skill/sanda_z.asp">散打</a>：拳脚迅猛，爆发出众。</p></div>
<div class="juexing"><h3>觉醒技能</h3><p>气功师觉醒：念皇 光之念气。</p><p>散打觉醒：武神 一击必杀。</p></div>
</div>
<div class="footer">DNF资料站 · 本页为样例内容</div>
<script>var stat = 1;</script>
</body></html>
