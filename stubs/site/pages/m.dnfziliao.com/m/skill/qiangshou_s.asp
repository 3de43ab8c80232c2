<!DOCTYPE html>
<html><head><meta charset="utf-8"><title>神枪手技能 - DNF资料站</title><script src="/js/site.js"></script></head>
<body>
<div class="header"><a href="/m/zhiye.asp">DNF资料站</a> 样例站点</div>
<div class="nav"><a href="/m/zhiye.asp">职业</a> <a href="/item/b_jian.asp">装备</a> <a href="/m/jiadian/jianhun.asp">加点</a></div>
<div class="skill">
<h2>神枪手技能一览</h2>
<div class="jichu"><h3>基础技能</h3><p><a href="/m/skill/detail/301.asp">浮空弹</a>：向上射击，让敌人浮空。</p></div>
<div class="ad">广告：装备强化 一键到位</div>
<div class="zhuanzhi"><h3>转职技能</h3>
<p><a href="/m/skill/manyou_z.asp">漫游枪手</a>：双枪连射，身法灵活。</p>
<p><a href="/m/skill/qiangpao_z.asp">枪炮师</a>：重火器压制全场。</p></div>
<div class="juexing"><h3>觉醒技能</h3><p>漫游枪手觉醒：掠天之翼 枪林弹雨。</p><p>枪炮师觉醒：战场统治者 火力全开。</p></div>
</div>
<div class="footer">DNF资料站 · 本页为样例内容</div>
<script>var stat = 1;</script>
</body></html>
